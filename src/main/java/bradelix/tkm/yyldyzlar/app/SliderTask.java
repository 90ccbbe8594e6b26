/*
 * A timer task that advances a banner ViewPager by one page per run, wrapping to the first page
 * after the last. The page change is posted to the activity's UI thread.
 */
package bradelix.tkm.yyldyzlar.app;

import android.app.Activity;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.TimerTask;

public class SliderTask extends TimerTask {

    private PagerAdapter adapter;
    private Activity activity;
    private ViewPager bannerPager;

    public SliderTask(PagerAdapter adapter, Activity activity, ViewPager bannerPager) {
        this.adapter = adapter;
        this.activity = activity;
        this.bannerPager = bannerPager;
    }

    @Override
    public void run() {
        // Without an activity there is no UI thread to post to, so the tick is skipped.
        if (activity != null)
            activity.runOnUiThread(() -> {
                // With three pages the positions go 0, 1, 2, then back to 0. With no pages, 0 is
                // not below -1, so the else branch sets page 0.
                if (bannerPager.getCurrentItem() < adapter.getCount() - 1) {
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                } else {
                    bannerPager.setCurrentItem(0, true);
                }
            });
    }
}
