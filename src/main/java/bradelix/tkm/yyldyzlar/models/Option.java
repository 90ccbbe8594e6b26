/*
 * Gson fills it from a quiz or vote answer; QuizDetailActivity shows text and votes on a button
 * and sends id when that button is tapped.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a quiz with the votes it has.
 */
public class Option {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("votes")
    private int votes;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getVotes() {
        return votes;
    }
}
