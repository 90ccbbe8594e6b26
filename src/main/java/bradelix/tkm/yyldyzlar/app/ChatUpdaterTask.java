/*
 * A timer task that, on each run, logs a line and asks the server for the chat of one fixed user
 * id, handing the result to the stored callback.
 */
package bradelix.tkm.yyldyzlar.app;

import android.util.Log;

import bradelix.tkm.yyldyzlar.response.ChatResponse;

import java.util.TimerTask;

import retrofit2.Callback;

public class ChatUpdaterTask extends TimerTask {

    private int userid;
    private Callback<ChatResponse> callback;

    public ChatUpdaterTask(int userid, Callback<ChatResponse> callback) {
        this.userid = userid;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.e(Controller.TAG, "update");
        // The request is enqueued, so run returns at once and the callback gets the response or
        // failure later.
        Controller.getApi().chat(Controller.CODE, userid).enqueue(callback);
    }
}
