/*
 * Drives the chat screen opened from the main menu. openChat saves a user id and name in
 * SPManager, clicks menu entry 2 and builds ChatActivity from the intent that click started. It
 * keeps the activity controller so closeChat can destroy the activity after each test. One test
 * sends a message as user 1 and checks that it reaches ServerStandIn's messages array and appears
 * as a second row. The other sends as id 0 and expects the row to disappear with a network error
 * toast.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.app.SPManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.ServerStandIn;

public class ChatTest extends AppRunner {
    private ActivityController<ChatActivity> chat;

    @After
    public void closeChat() {
        // This runs after every test, so every test must call openChat first or this field is
        // still null.
        chat.destroy();
    }

    private ChatActivity openChat(int userId) throws Exception {
        MainActivity main = home();
        SPManager.getInstance(main).setIntdata(SPManager.ID, userId);
        SPManager.getInstance(main).setdata(SPManager.USERNAME, "Aman");
        menu(main, 2);
        // The chat is built from the intent the menu click started, so any extras the menu adds
        // reach ChatActivity.
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return chat.get();
    }

    @Test
    public void sentMessageReachesTheAdminAndStaysAfterUpdates() throws Exception {
        ChatActivity chat = openChat(1);
        RecyclerView messages = chat.findViewById(R.id.list);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals(Arrays.asList("Admin", "Здравствуйте! Чем помочь?"), texts(messages.getChildAt(0)));
        FeedTest.send(chat, "Где купить мяч?");
        waitFor(() -> ServerStandIn.data.getAsJsonArray("messages").size() == 2);
        // The 3100 ms pause lets the screen's later updates run before the second row is checked,
        // so the sent message is shown to survive them.
        Thread.sleep(3100);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals(Arrays.asList("Aman", "Где купить мяч?"), texts(messages.getChildAt(1)));
    }

    @Test
    public void refusedMessageIsRemovedAgain() throws Exception {
        // Id 0 sends the message as a user who is not signed in, so the server refuses it.
        ChatActivity chat = openChat(0);
        RecyclerView messages = chat.findViewById(R.id.list);
        FeedTest.send(chat, "Без входа");
        // The message is added to the list as soon as it is sent, so the count is 1 right after
        // the click and falls to 0 once the refusal returns.
        assertEquals(1, messages.getAdapter().getItemCount());
        waitFor(() -> messages.getAdapter().getItemCount() == 0);
        assertEquals(string(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
