/*
 * Lists comments, sorting each one into one of four view types: shop, admin, own or someone
 * else's. Only the user's own comments get a separate layout. The other three share comment_item
 * and differ only in the name shown. getItemViewType compares each author's id with ownId, which
 * is read from preferences once at construction.
 */
package bradelix.tkm.yyldyzlar.adapters.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.models.Comment;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private ArrayList<Comment> data;
    private LayoutInflater inflater;
    /**
     * OWN_COMMENT picks the layout in onCreateViewHolder; SHOP_COMMENT and ADMIN_COMMENT pick the
     * name shown in onBindViewHolder.
     */
    private static final int OWN_COMMENT = 1;
    private static final int COMMENT = 2;
    private static final int SHOP_COMMENT = 3;
    private static final int ADMIN_COMMENT = 4;
    /**
     * Id of the signed-in user, read only in the constructor, so a later change in preferences is
     * not seen by this adapter.
     */
    private int ownId;

    public CommentsAdapter(Context c, ArrayList<Comment> data) {
        this.inflater = LayoutInflater.from(c);
        this.data = data;
        if (data == null) {
            this.data = new ArrayList<>();
        }
        ownId = SPManager.getInstance(c).getIntData(SPManager.ID);
    }

    /**
     * Stores the caller's list as it is, without copying it.
     */
    public void setData(ArrayList<Comment> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == OWN_COMMENT) {
            layoutId = R.layout.comment_own_item;
        } else {
            layoutId = R.layout.comment_item;
        }
        View layout = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = data.get(position);
        // The type is worked out again here so the name branch agrees with the layout chosen when
        // the holder was created.
        int type = getItemViewType(position);
        if (type == SHOP_COMMENT) {
            holder.username.setText(comment.getShop().getName());
        } else if (type == ADMIN_COMMENT){
            // Admin comments show a fixed string resource instead of a person's name.
            holder.username.setText(R.string.admin);
        } else {
            holder.username.setText(comment.getUser().getName());
        }
        holder.comment.setText(comment.getText());
    }

    /**
     * The checks run in order. A comment with both a shop and admin == 1 counts as a shop comment.
     * A comment with no shop, admin 0 and no user ends up as ADMIN_COMMENT, which keeps
     * onBindViewHolder from calling getName on a null user. For example, with ownId 7, an author
     * with id 7 gives OWN_COMMENT and an author with id 8 gives COMMENT.
     */
    @Override
    public int getItemViewType(int position) {
        Comment comment = data.get(position);
        if (comment.getShop() != null) {
            return SHOP_COMMENT;
        }
        if (comment.getAdmin() == 1) {
            return ADMIN_COMMENT;
        }
        if (comment.getUser() != null) {
            return comment.getUser().getId() == ownId ? OWN_COMMENT : COMMENT;
        } else {
            return ADMIN_COMMENT;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView username;
        private AppCompatTextView comment;

        ViewHolder(@NonNull View v) {
            super(v);
            this.username = v.findViewById(R.id.user);
            this.comment = v.findViewById(R.id.text);
        }
    }

    public void add(Comment comment) {
        // Appends at the end and redraws every row.
        data.add(comment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list must not be empty, or remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeLast() {
        data.remove(data.size() - 1);
        notifyDataSetChanged();
    }
}
