/*
 * Shows a chat thread between the signed-in user and the admin in a RecyclerView. getItemViewType
 * splits messages by their admin flag, onCreateViewHolder inflates a user or an admin layout for
 * that type, and onBindViewHolder fills in the text and sender label using the same test. The
 * adapter keeps the caller's list without copying it, and addMessage and removeLast change that
 * list and redraw every row.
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
import bradelix.tkm.yyldyzlar.models.Message;

import java.util.ArrayList;

public class AdminChatAdapter extends RecyclerView.Adapter<AdminChatAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; any admin value other than 1 counts as USER.
     */
    private static final int USER = 2;
    private static final int ADMIN = 1;
    private ArrayList<Message> data;
    private LayoutInflater inflater;
    private String username;

    public AdminChatAdapter(Context c, ArrayList<Message> data) {
        this.data = data;
        // The name is read once, with "user" passed as the fallback; it labels every non-admin
        // message.
        this.username = SPManager.getInstance(c).getData(SPManager.USERNAME, "user");
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        // Every type other than USER, ADMIN included, gets the admin layout.
        if (viewType == USER) {
            layout = inflater.inflate(R.layout.message_item, parent, false);
        } else {
            layout = inflater.inflate(R.layout.message_admin_item, parent, false);
        }
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = data.get(position);
        holder.text.setText(message.getText());
        // The label uses the same admin == 1 test as getItemViewType, so the label always matches
        // the layout the row was built with.
        holder.user.setText(message.getAdmin() == 1 ? "Admin" : username);
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView text;
        private AppCompatTextView user;

        ViewHolder(@NonNull View v) {
            super(v);
            this.text = v.findViewById(R.id.text);
            this.user = v.findViewById(R.id.user);
        }
    }

    /**
     * A null list is swapped for an empty one, so getItemCount and addMessage can still call into
     * it.
     */
    public void setData(ArrayList<Message> data) {
        this.data = data;
        if (data == null)
            this.data = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = data.get(position);
        if (message.getAdmin() == 1) {
            return ADMIN;
        }
        return USER;
    }

    public void addMessage(Message userMessage) {
        data.add(userMessage);
        // Redraws every row, not just the one that was appended.
        notifyDataSetChanged();
    }

    /**
     * The list must not be empty; on an empty list remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeLast() {
        data.remove(data.size() - 1);
        notifyDataSetChanged();
    }
}
