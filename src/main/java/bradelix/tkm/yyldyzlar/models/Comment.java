/*
 * One comment from a post or quiz answer, or one made locally when a comment is sent.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("admin")
    private int admin;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("shop")
    private Shop shop;

    /**
     * Used for the comment shown before the server answers; admin stays 0 and shop stays null for
     * it.
     */
    public Comment(String text, User user) {
        this.text = text;
        this.user = user;
    }

    public String getText() {
        return text;
    }

    public int getAdmin() {
        return admin;
    }

    public User getUser() {
        return user;
    }

    public Shop getShop() {
        return shop;
    }
}
