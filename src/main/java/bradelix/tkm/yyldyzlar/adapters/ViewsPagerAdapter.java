/*
 * Lets a subclass supply only page(position). The view it returns is added to the container and
 * also used as the page's key, so isViewFromObject is an identity check and destroyItem casts the
 * key back to a View to remove it.
 */
package bradelix.tkm.yyldyzlar.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter whose pages are plain views, each made by page(position).
 */
public abstract class ViewsPagerAdapter extends PagerAdapter {

    protected abstract View page(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = page(position);
        container.addView(page);
        return page;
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
