/*
 * Votes in a quiz as user 2 from the feed's quiz row. The first vote raises the first option's
 * count from 0 to 1. A second vote, on the other option, is refused with a toast, and both counts
 * stay as they were.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.app.SPManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class QuizTest extends AppRunner {

    @Test
    public void oneVoteCountsAndASecondIsRefused() throws Exception {
        MainActivity main = home();
        SPManager.getInstance(main).setIntdata(SPManager.ID, 2);
        // Row 1 of the feed is the quiz, and its vote view opens QuizDetailActivity.
        FeedTest.row(main, 1, R.id.vote).performClick();
        QuizDetailActivity quiz = next(main, QuizDetailActivity.class);
        LinearLayout options = quiz.findViewById(R.id.options);
        RecyclerView comments = quiz.findViewById(R.id.list);
        waitFor(() -> options.getChildCount() == 2);
        // Each option shows its vote count in brackets after its name.
        assertEquals(Arrays.asList("Ахал (0)", "Алтын асыр (1)"), texts(options));
        assertEquals(Arrays.asList(Arrays.asList("Aman", "Конечно Ахал")), rows(comments));
        options.getChildAt(0).performClick();
        waitFor(() -> texts(options).get(0).equals("Ахал (1)"));
        options.getChildAt(1).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(string(R.string.vote_refused), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Ахал (1)", "Алтын асыр (1)"), texts(options));
    }
}
