/*
 * Tests the home feed and the post screen's comments, and provides helpers other test classes
 * call. row scrolls the feed to a position and returns a view inside that row. send types into
 * R.id.edit and clicks R.id.send. addPosts appends copies of the first post to ServerStandIn's
 * posts array. The tests cover paging when the last row is bound, sharing a row, reading and
 * adding comments, and a refused comment being removed with a network error toast.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.app.SPManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.ServerStandIn;

public class FeedTest extends AppRunner {

    /** Opens the feed row at the position (newest first: shop post, quiz, news, post 1) by its view. */
    static View row(MainActivity main, int position, int id) throws InterruptedException {
        RecyclerView feed = page(main, RecyclerView.class);
        feed.scrollToPosition(position);
        // scrollToPosition does not lay out the row at once, so the holder for that position may
        // not exist yet; the condition waits for it.
        waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null);
        // Returns a child view of the row, so callers can click its content, share or vote view.
        return feed.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void lastRowLoadsTheNextPageThenStops() throws Exception {
        // 55 added posts plus the 4 feed rows make 59, more than the first page of 50.
        addPosts(55);
        MainActivity main = home();
        RecyclerView feed = page(main, RecyclerView.class);
        assertEquals(50, feed.getAdapter().getItemCount());
        // The holder at position 0 is reused and bound to 49, the last item of the first page, as
        // if the last row had scrolled into view.
        RecyclerView.ViewHolder last = feed.findViewHolderForAdapterPosition(0);
        feed.getAdapter().bindViewHolder(last, 49);
        // A second bind of the same last row must not fetch the page again, or the count would go
        // past 59.
        feed.getAdapter().bindViewHolder(last, 49);
        // 50 from the first page plus the 9 remaining rows give 59.
        waitFor(() -> feed.getAdapter().getItemCount() == 59);
        settle();
        assertEquals(59, feed.getAdapter().getItemCount());
        // Posts are added only after the second page came back with fewer than 50, and reaching
        // row 58 still does not load more, so the count stays 59.
        addPosts(5);
        row(main, 58, R.id.content);
        settle();
        assertEquals(59, feed.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheRowAsAnImage() throws Exception {
        MainActivity main = home();
        row(main, 0, R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The test only needs a stream extra to be present; the image it points to is not checked.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void postShowsItsCommentsAndTakesOne() throws Exception {
        MainActivity main = home();
        // Signing in as user 1, Aman, lets the server accept the comment.
        SPManager.getInstance(main).setIntdata(SPManager.ID, 1);
        SPManager.getInstance(main).setdata(SPManager.USERNAME, "Aman");
        row(main, 3, R.id.content).performClick();
        PostDetailActivity post = next(main, PostDetailActivity.class);
        RecyclerView comments = post.findViewById(R.id.list);
        // The post shows three comments: one by Aman, one by the admin and one by the shop Старт.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList(
                Arrays.asList("Aman", "Отличная игра!"),
                Arrays.asList(string(R.string.admin), "Спасибо за поддержку"),
                Arrays.asList("Старт", "Ждём вас в магазине")), rows(comments));
        send(post, "Молодцы!");
        // The server's comments array reaching 5 shows the new comment was stored. The post lists
        // 4 because the server also holds one comment this post does not show.
        waitFor(() -> ServerStandIn.data.getAsJsonArray("comments").size() == 5);
        assertEquals(4, comments.getAdapter().getItemCount());
    }

    @Test
    public void refusedCommentIsRemovedAgain() throws Exception {
        MainActivity main = home();
        row(main, 3, R.id.content).performClick();
        PostDetailActivity post = next(main, PostDetailActivity.class);
        RecyclerView comments = post.findViewById(R.id.list);
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        // A blank comment adds no row, since the count after the next send is 4, not 5.
        send(post, " ");
        send(post, "Без входа");
        // The refused comment appears at once and is removed again when the refusal arrives.
        assertEquals(4, comments.getAdapter().getItemCount());
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals(string(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Used for both the chat and the post screens, which both name their input R.id.edit and their
     * button R.id.send.
     */
    static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit)).setText(text);
        screen.findViewById(R.id.send).performClick();
    }

    private static void addPosts(int count) {
        JsonArray posts = ServerStandIn.data.getAsJsonArray("posts");
        for (int i = 0; i < count; i++) {
            // Each copy of post 0 takes id 100 plus the current array size, so ids stay unique as
            // the array grows: an array of n posts gives the next copy id 100 + n.
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", 100 + posts.size());
            post.addProperty("date", "2026-11-01 10:00:00");
            posts.add(post);
        }
    }
}
