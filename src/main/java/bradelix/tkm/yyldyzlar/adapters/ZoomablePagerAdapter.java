/*
 * Builds pages for a pinch-zoom image gallery, each an ImageViewTouch that Glide fills from a URL
 * used as given, not passed through Controller.getUrl.
 */
package bradelix.tkm.yyldyzlar.adapters;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.R;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One zoomable page per image URL; no URLs give no pages.
 */
public class ZoomablePagerAdapter extends ViewsPagerAdapter {
    private Context context;
    private ArrayList<String> urls;

    public ZoomablePagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so page() is never asked for an index and urls.get is
        // not reached.
        return urls == null ? 0 : urls.size();
    }

    @Override
    protected View page(int position) {
        ImageViewTouch imageView = new ImageViewTouch(context, null);
        Glide.with(context)
                .load(urls.get(position))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(imageView);
        return imageView;
    }
}
