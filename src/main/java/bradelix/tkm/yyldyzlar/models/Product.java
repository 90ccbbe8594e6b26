/*
 * A shop's product as Gson reads it, Serializable so it can be passed as the "product" extra; view
 * is the count shown on its detail screen.
 */
package bradelix.tkm.yyldyzlar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("view")
    private int view;

    @Expose
    @SerializedName("images")
    private ArrayList<Image> images;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public Image getCover() {
        // Like Post.getCover: the first image, or null for a null or empty list.
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
