/*
 * Pages through zoomable images whose URLs come as a string list under the "urls" extra. showCover
 * is the static entry point that turns Image paths into URLs, shows the first one as a thumbnail
 * and opens this activity on tap. Other screens, such as BannerDetailActivity, build the list
 * themselves.
 */
package bradelix.tkm.yyldyzlar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.adapters.ZoomablePagerAdapter;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.models.Image;

import java.util.ArrayList;

public class ImageZoomableActivity extends AppCompatActivity {

    /**
     * Shows the first image in the view; a tap opens this screen with the URLs of all of them.
     */
    public static void showCover(Activity activity, ImageView view, ArrayList<Image> images) {
        // A null or empty list leaves the view untouched and without a click listener.
        if (images == null || images.isEmpty()) return;
        ArrayList<String> urls = new ArrayList<>();
        // Order is kept, so index 0 is both the cover and the first page of the pager.
        for (Image image : images) urls.add(Controller.getUrl(image.getPath()));
        Glide.with(activity)
                .load(urls.get(0))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(view);
        view.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ImageZoomableActivity.class).putStringArrayListExtra("urls", urls)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoomable);
        // Handed to the adapter as received; a missing extra gives null here.
        ArrayList<String>images=getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager=findViewById(R.id.touch_pager);
        ZoomablePagerAdapter pagerAdapter=new ZoomablePagerAdapter(this,images);
        viewPager.setAdapter(pagerAdapter);
    }
}
