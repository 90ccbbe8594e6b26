package bradelix.tkm.yyldyzlar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.R;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One zoomable page per image URL; no URLs give no pages.
 */
public class ZoomablePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urls;

    public ZoomablePagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageViewTouch imageView = new ImageViewTouch(context, null);
        Glide.with(context)
                .load(urls.get(position))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
