/*
 * One chat message as Gson reads it from a ChatResponse.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("admin")
    private int admin;

    /**
     * Builds a message from text alone, leaving admin at 0.
     */
    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getAdmin() {
        return admin;
    }
}
