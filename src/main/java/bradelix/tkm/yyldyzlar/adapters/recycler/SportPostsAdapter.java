/*
 * Runs a paged feed that mixes posts, news, shop posts and quizzes in one Model list.
 * getItemViewType maps each item's type code to a view type and treats any code other than 1 to 3
 * as a quiz. onCreateViewHolder then inflates the matching layout, using the QuizViewHolder
 * subclass for quizzes. Binding fills each row and wires taps to share a screenshot, or to open a
 * shop, post or quiz screen. Binding the last row calls load(), which asks for the next 30 items
 * starting at the current size and appends them, and the load flag keeps requests from
 * overlapping.
 */
package bradelix.tkm.yyldyzlar.adapters.recycler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import bradelix.tkm.yyldyzlar.PostDetailActivity;
import bradelix.tkm.yyldyzlar.QuizDetailActivity;
import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.ShopActivity;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.models.Image;
import bradelix.tkm.yyldyzlar.models.Model;
import bradelix.tkm.yyldyzlar.models.Post;
import bradelix.tkm.yyldyzlar.models.Quiz;
import bradelix.tkm.yyldyzlar.response.MainResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportPostsAdapter extends RecyclerView.Adapter<SportPostsAdapter.ViewHolder> {
    /**
     * These codes are the values compared with Model.getType() in getItemViewType, so they must
     * match what the feed data carries.
     */
    public static final int POST = 1;
    public static final int NEWS = 2;
    private static final int SHOP = 3;
    private static final int QUIZ = 4;
    /**
     * Holds both Post and Quiz objects; the casts in onBindViewHolder depend on each type code
     * going with the right class.
     */
    private ArrayList<Model> data;
    private LayoutInflater inflater;
    /**
     * False while a page is on its way, and for good once a page comes back short; reaching the
     * end fetches only while it is true.
     */
    private boolean load = true;
    private Context context;

    public SportPostsAdapter(Context context, ArrayList<Model> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because QuizViewHolder extends ViewHolder, one adapter type covers both kinds of row.
        if (viewType == QUIZ) {
            View layout = inflater.inflate(R.layout.quiz_item, parent, false);
            return new QuizViewHolder(layout);
        }
        int layoutId;
        if (viewType == POST) {
            layoutId = R.layout.post_item;
        } else if (viewType == SHOP) {
            layoutId = R.layout.shop_post_item;
        } else {
            // NEWS, and any other code that reaches this point, gets the news layout.
            layoutId = R.layout.news_item;
        }
        View layout = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The three post-like types share the same binding and differ only in layout and tap
        // target.
        if (type == POST || type == NEWS || type == SHOP) {
            Post post = (Post) data.get(position);
            holder.description.setText(post.getText());
            holder.date.setText(Controller.date(post.getDate()));

            holder.share.setOnClickListener(view -> {
                // The share captures the row as a bitmap and turns it into a Uri through
                // Controller. It then sends the image as a JPEG stream, and the read-permission
                // flag lets the receiving app open that Uri.
                Bitmap bitmap = Controller.getScreenshot(holder.itemView);
                Uri uri = Controller.getBitmapUri(context, bitmap);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/jpeg");
                context.startActivity(shareIntent);
            });
            holder.content.setOnClickListener(view -> {
                // For shop posts the tag holds the shop id as text; a tag that is not a decimal
                // integer makes parseInt throw NumberFormatException.
                if (post.getType() == SHOP) {
                    Log.e(Controller.TAG, "click" + post.getTag());
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("shopid", Integer.parseInt(post.getTag()));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("post", post);
                    context.startActivity(intent);
                }
            });
            // The cover is loaded only for post-like rows; quiz rows have no image.
            Image cover = post.getCover();
            // 250x250 sizes the decode to about the thumbnail rather than the full image; with no
            // cover the row is cleared, so a reused row drops the old image.
            if (cover != null) {
                Glide.with(context)
                        .load(Controller.getUrl(cover.getPath())).apply(new RequestOptions().override(250, 250)).placeholder(R.drawable.placeholder).error(R.drawable.error)
                        .into(holder.image);

            } else {
                Glide.with(context).clear(holder.image);
            }
        }
        if (type == QUIZ) {
            // This cast holds because onCreateViewHolder built a QuizViewHolder for every QUIZ
            // row.
            QuizViewHolder h = (QuizViewHolder) holder;
            Quiz quiz = (Quiz) data.get(position);
            h.quiz.setText(quiz.getTitle());
            h.date.setText(Controller.date(quiz.getDate()));
            h.vote.setOnClickListener(view -> {
                Intent intent = new Intent(context, QuizDetailActivity.class);
                intent.putExtra("quiz", quiz);
                context.startActivity(intent);
            });
        }

        // Fetch the next page once the last item is bound
        if (position >= data.size() - 1 && load) {
            // load stays false while the request is in flight, so binding the last row again
            // before the reply asks for no page twice.
            load();
        }
    }

    /**
     * Asks for 30 items from offset data.size(); with 60 items already loaded it asks for offset
     * 60 and count 30. The flag is cleared before the call is enqueued.
     */
    private void load() {
        Log.e(Controller.TAG, "load");
        load = false;
        // Retrofit runs these callbacks on the Android main thread, so data is changed on the same
        // thread that binds the rows.
        Controller.getApi().main(Controller.CODE, data.size(), 30).enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                Log.e(Controller.TAG, "code: " + response.code());
                // The flag is set true first and may be cleared again below. An unsuccessful code
                // or a null body leaves it true, so the next bind of the last row asks again.
                load = true;
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Model> page = response.body().getModels();
                    if (page != null) {
                        // Loading stops when fewer than the 30 asked for come back.
                        if (page.size() < 30) {
                            load = false;
                        }
                        // Items are appended in the order the server returned them. For example,
                        // 25 items clear load and are appended, and no further pages are fetched.
                        data.addAll(page);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                if (t.getMessage() != null) {
                    Log.e(Controller.TAG, t.getMessage());
                }
                // A failed request sets load true again, so the next bind of the last row tries again.
                load = true;
                // The toast needs the adapter's context, so it is shown through that context after
                // the failure.
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping follows the item's own type code, so a code of 0, 4 or anything else unknown
        // becomes QUIZ and is later cast to Quiz.
        Model m = data.get(position);
        if (m.getType() == POST) {
            return POST;
        } else if (m.getType() == NEWS) {
            return NEWS;
        } else if (m.getType() == SHOP) {
            return SHOP;
        } else {
            return QUIZ;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declares its own date field, which hides the base one; onBindViewHolder reaches it through
     * the QuizViewHolder type, so the quiz date lands in this view.
     */
    static class QuizViewHolder extends ViewHolder {
        private AppCompatTextView quiz;
        private AppCompatButton vote;
        private AppCompatTextView date;

        QuizViewHolder(@NonNull View v) {
            super(v);
            this.quiz = v.findViewById(R.id.quiz);
            this.vote = v.findViewById(R.id.vote);
            this.date = v.findViewById(R.id.date);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView content;
        private AppCompatTextView description;
        private AppCompatImageView image;
        private AppCompatTextView date;
        private AppCompatImageView share;

        ViewHolder(@NonNull View v) {
            super(v);
            this.content = v.findViewById(R.id.content);
            this.description = v.findViewById(R.id.description);
            this.image = v.findViewById(R.id.image);
            this.date = v.findViewById(R.id.date);
            this.share = v.findViewById(R.id.share);
        }
    }
}
