/*
 * A post that Gson reads from the home-screen answer and that is passed whole to
 * PostDetailActivity as a Serializable extra. Its id, type and date serve the Model overrides, and
 * the date also orders the feed in MainResponse.getModels.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A feed row of type 1 (post), 2 (news) or 3 (shop post, whose tag holds the shop id).
 */
public class Post extends Model implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("tag")
    private String tag;

    @Expose
    @SerializedName("date")
    private Date date;

    @Expose
    @SerializedName("images")
    private ArrayList<Image> images;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public Image getCover() {
        // Returns the first image, or null when the list is null or empty; for example, three
        // images give images.get(0).
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
