/*
 * The answer to a chat request: the chat's id under "chatid" and its messages, both read by Gson
 * besides the code from StandartResponse.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Message;

import java.util.ArrayList;

public class ChatResponse extends StandartResponse {

    @Expose
    @SerializedName("chatid")
    private int chatId;

    @Expose
    @SerializedName("messages")
    private ArrayList<Message> messages;

    public int getChatId() {
        return chatId;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }
}
