/*
 * The answer to a post detail request, carrying the post's comments for CommentsAdapter besides
 * the shared code.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Comment;

import java.util.ArrayList;

public class PostResponse extends StandartResponse {

    @Expose
    @SerializedName("comments")
    private ArrayList<Comment> comments;

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
