/*
 * Shows a post from the "post" extra and keeps its comment list in step with the server. onCreate
 * builds the shared state first (userId from saved preferences, an empty CommentsAdapter, the send
 * handler) and calls load() last, so an override of load, as in QuizDetailActivity, already finds
 * adapter and userId set. load and sendComment are the two steps a subclass replaces to show
 * another kind of item with the same comment flow.
 */
package bradelix.tkm.yyldyzlar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.adapters.recycler.CommentsAdapter;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.ResponseCallback;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.models.Comment;
import bradelix.tkm.yyldyzlar.models.Post;
import bradelix.tkm.yyldyzlar.models.User;
import bradelix.tkm.yyldyzlar.response.PostResponse;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import retrofit2.Call;

/**
 * Shows the post of the "post" extra with its comments; a sent comment shows at once and is
 * removed again when the server refuses it.
 */
public class PostDetailActivity extends AppCompatActivity {
    /**
     * Protected so QuizDetailActivity can fill it with its own comments.
     */
    protected CommentsAdapter adapter;
    protected int userId;
    private Post post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        userId = SPManager.getInstance(this).getIntData(SPManager.ID);
        adapter = new CommentsAdapter(this, null);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The comment is appended before the server answers; if the answer is refused or the call
        // fails, ResponseCallback.undo drops the last row again and shows the network error.
        Controller.onSend(this, text -> {
            adapter.add(new Comment(text, new User(userId, SPManager.getInstance(this).getData(SPManager.USERNAME))));
            sendComment(text).enqueue(ResponseCallback.undo(this, adapter::removeLast));
        });
        load();
    }

    protected void load() {
        post = (Post) getIntent().getSerializableExtra("post");
        ((TextView) findViewById(R.id.text)).setText(post.getText());
        ((TextView) findViewById(R.id.date)).setText(Controller.date(post.getDate()));
        ImageZoomableActivity.showCover(this, findViewById(R.id.image), post.getImages());
        Controller.getApi().post(post.getId(), 0, Controller.CODE).enqueue(new ResponseCallback<PostResponse>(this) {
            @Override
            protected void onSuccess(PostResponse body) {
                adapter.setData(body.getComments());
            }
        });
    }

    protected Call<StandartResponse> sendComment(String text) {
        return Controller.getApi().addCommentPost(text, 0, userId, post.getId(), 1, Controller.CODE);
    }
}
