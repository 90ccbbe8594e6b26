/*
 * A quiz that Gson reads from the home-screen answer. Its id and date serve the Model overrides,
 * the date orders it in the feed, and the whole object travels as the "quiz" extra.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A feed row of type 0, shown as a quiz.
 */
public class Quiz extends Model implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("date")
    private Date date;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
