/*
 * Reuses PostDetailActivity's comment list and send handler for a quiz and replaces only load and
 * sendComment. load reads the quiz, then one request brings both the options and the comments.
 * showOptions draws the options as buttons and draws them again from the answer to each accepted
 * vote, so the counts shown come from the server.
 */
package bradelix.tkm.yyldyzlar;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.ResponseCallback;
import bradelix.tkm.yyldyzlar.models.Option;
import bradelix.tkm.yyldyzlar.models.Quiz;
import bradelix.tkm.yyldyzlar.response.QuizResponse;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The quiz of the "quiz" extra: its options with their votes, a tap on one votes for it, and
 * comments as on a post.
 */
public class QuizDetailActivity extends PostDetailActivity {
    /**
     * Set in load during onCreate, so sendComment and vote, which run on taps, find it set.
     */
    private Quiz quiz;

    @Override
    protected void load() {
        quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        ((TextView) findViewById(R.id.text)).setText(quiz.getTitle());
        ((TextView) findViewById(R.id.date)).setText(Controller.date(quiz.getDate()));
        Controller.getApi().quiz(Controller.CODE, userId, quiz.getId()).enqueue(new ResponseCallback<QuizResponse>(this) {
            @Override
            protected void onSuccess(QuizResponse body) {
                showOptions(body.getOptions());
                adapter.setData(body.getComments());
            }
        });
    }

    private void showOptions(ArrayList<Option> options) {
        LinearLayout layout = findViewById(R.id.options);
        // Cleared first so that redrawing after a vote replaces the buttons instead of adding a
        // second set.
        layout.removeAllViews();
        for (Option option : options) {
            Button button = new Button(this);
            // For example, an option "Yes" with 3 votes reads "Yes (3)".
            button.setText(option.getText() + " (" + option.getVotes() + ")");
            button.setOnClickListener(v -> vote(option));
            layout.addView(button);
        }
    }

    /**
     * A refused vote (a second one, or without login) leaves the counts as they are.
     */
    private void vote(Option option) {
        Controller.getApi().vote(Controller.CODE, userId, option.getId(), quiz.getId()).enqueue(new ResponseCallback<QuizResponse>(this) {
            @Override
            protected void onSuccess(QuizResponse body) {
                showOptions(body.getOptions());
            }

            @Override
            protected void onRefused() {
                Toast.makeText(context, R.string.vote_refused, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected Call<StandartResponse> sendComment(String text) {
        // Same call shape as the post version, but with the quiz id and 2 where the post version
        // passes 1.
        return Controller.getApi().addCommentQuiz(text, 0, userId, quiz.getId(), 2, Controller.CODE);
    }
}
