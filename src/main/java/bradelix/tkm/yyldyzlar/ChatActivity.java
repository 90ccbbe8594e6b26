/*
 * Polling starts at once and repeats every 3000 ms through ChatUpdaterTask for the user id stored
 * in SPManager; each successful poll records the chat id and replaces the adapter's whole list.
 * Sending goes through Controller.onSend, which adds the local row before the request and posts it
 * with whatever chatId the last poll delivered. The timer is shared between onCreate and
 * onDestroy.
 */
package bradelix.tkm.yyldyzlar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.adapters.recycler.AdminChatAdapter;
import bradelix.tkm.yyldyzlar.app.ChatUpdaterTask;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.ResponseCallback;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.models.Message;
import bradelix.tkm.yyldyzlar.response.ChatResponse;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The logged-in user's chat with the admin, updated every few seconds while the screen is open; a
 * sent message shows at once and is removed again when the server refuses it.
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so this one serves a single run of
     * the activity.
     */
    private final Timer timer = new Timer();
    /**
     * Until the first poll returns this is still 0, so a message sent before then goes out with
     * chat id 0.
     */
    private int chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        AdminChatAdapter adapter = new AdminChatAdapter(this, new ArrayList<>());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        int userId = SPManager.getInstance(this).getIntData(SPManager.ID);
        timer.schedule(new ChatUpdaterTask(userId, new ResponseCallback<ChatResponse>(this) {
            @Override
            protected void onSuccess(ChatResponse body) {
                chatId = body.getChatId();
                adapter.setData(body.getMessages());
            }
        }), 0, 3000);
        Controller.onSend(this, text -> {
            adapter.addMessage(new Message(text));
            // On refusal the undo action removes whichever row is last in the adapter at that
            // moment.
            Controller.getApi().messageAdd(Controller.CODE, chatId, text, 0).enqueue(ResponseCallback.undo(this, adapter::removeLast));
        });
    }

    @Override
    protected void onDestroy() {
        // The Timer thread is not a daemon, so without this it would keep polling after the screen
        // is gone.
        timer.cancel();
        super.onDestroy();
    }
}
