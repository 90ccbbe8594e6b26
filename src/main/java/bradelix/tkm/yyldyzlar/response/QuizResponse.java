/*
 * The answer to both the quiz and the vote requests: the options with their current votes and the
 * quiz's comments; after a vote, only the options are used.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Comment;
import bradelix.tkm.yyldyzlar.models.Option;

import java.util.ArrayList;

public class QuizResponse extends StandartResponse {

    @Expose
    @SerializedName("options")
    private ArrayList<Option> options;

    @Expose
    @SerializedName("comments")
    private ArrayList<Comment> comments;

    public ArrayList<Option> getOptions() {
        return options;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
