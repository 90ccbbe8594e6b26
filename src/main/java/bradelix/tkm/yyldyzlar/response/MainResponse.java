/*
 * The home-screen answer: banners, posts, quizzes and shops, with posts and quizzes merged into
 * one feed by getModels.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Banner;
import bradelix.tkm.yyldyzlar.models.Model;
import bradelix.tkm.yyldyzlar.models.Post;
import bradelix.tkm.yyldyzlar.models.Quiz;
import bradelix.tkm.yyldyzlar.models.Shop;

import java.util.ArrayList;
import java.util.Collections;

public class MainResponse extends StandartResponse {

    /**
     * Gson builds this class through its no-argument constructor, so a key missing from the answer
     * leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("banners")
    private ArrayList<Banner> banners = new ArrayList<>();

    @Expose
    @SerializedName("posts")
    private ArrayList<Post> posts = new ArrayList<>();

    @Expose
    @SerializedName("quizzes")
    private ArrayList<Quiz> quizzes = new ArrayList<>();

    @Expose
    @SerializedName("shops")
    private ArrayList<Shop> shops = new ArrayList<>();

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    /**
     * The page's posts and quizzes as one feed, newest first.
     */
    public ArrayList<Model> getModels() {
        ArrayList<Model> models = new ArrayList<>(posts);
        models.addAll(quizzes);
        // Comparing b to a sorts newest first, so a post of day 2 and a quiz of day 3 come out as
        // quiz, then post. Collections.sort is stable, so items with equal dates keep posts ahead
        // of quizzes.
        Collections.sort(models, (a, b) -> b.getDate().compareTo(a.getDate()));
        return models;
    }
}
