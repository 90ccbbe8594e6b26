/*
 * Turns a list of Banner objects into ViewPager pages. Each page is an image view built on demand
 * and loaded by Glide, and a tap on it opens BannerDetailActivity with the Banner as a parcelable
 * extra. setData swaps the list, and because getItemPosition answers POSITION_NONE, every page is
 * rebuilt rather than kept.
 */
package bradelix.tkm.yyldyzlar.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.BannerDetailActivity;
import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.models.Banner;

import java.util.ArrayList;

/**
 * One image page per banner; a tap opens the banner's detail.
 */
public class BannerAdapter extends ViewsPagerAdapter {
    private Context context;
    private ArrayList<Banner> data;

    public BannerAdapter(Context context, ArrayList<Banner> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<Banner> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data must not be null; the constructor and setData store whatever list they are given.
        return data.size();
    }

    @Override
    protected View page(int position) {
        Banner banner = data.get(position);
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(banner.getImage() == null ? null : Controller.getUrl(banner.getImage()))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(imageView);
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BannerDetailActivity.class);
            intent.putExtra("banner", banner);
            context.startActivity(intent);
        });
        return imageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as stale on notifyDataSetChanged, so a new banner list replaces the old
        // pages.
        return POSITION_NONE;
    }
}
