package bradelix.tkm.yyldyzlar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bradelix.tkm.yyldyzlar.adapters.ZoomablePagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the image URLs given under the "urls" extra, one zoomable page per URL.
 */
public class ImageZoomableActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoomable);
        // May be null if the extra is missing; the adapter receives it as it is.
        ArrayList<String>images=getIntent().getStringArrayListExtra("urls");
        ViewPager viewPager=findViewById(R.id.touch_pager);
        ZoomablePagerAdapter pagerAdapter=new ZoomablePagerAdapter(this,images);
        viewPager.setAdapter(pagerAdapter);
    }
}
