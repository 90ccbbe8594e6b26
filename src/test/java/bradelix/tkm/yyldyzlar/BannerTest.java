/*
 * Checks the banner slider on the home screen and the image zoom screens under Robolectric.
 * openBanner selects a page of the banner ViewPager, clicks that page's view and returns the
 * BannerDetailActivity the click starts; the first two tests then inspect that screen. The third
 * test reaches ImageZoomableActivity from a post cover and counts the pages in its ViewPager
 * adapter. The last test builds a ZoomableImageDialog directly and checks its background colour.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fendenia.libzoomableimageview.ZoomableImageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class BannerTest extends AppRunner {

    /**
     * Clicks the child whose index equals position, so this only works for 0 or 1, the two banner
     * pages waited for below.
     */
    static BannerDetailActivity openBanner(int position) throws InterruptedException {
        MainActivity main = home();
        ViewPager banners = main.findViewById(R.id.banner_pager);
        banners.setCurrentItem(position);
        // Both banner pages must have views before one of them is clicked by index.
        waitFor(() -> banners.getChildCount() == 2);
        banners.getChildAt(position).performClick();
        return next(main, BannerDetailActivity.class);
    }

    @Test
    public void bannerShowsItsTextCallsItsNumberAndZoomsItsImage() throws Exception {
        BannerDetailActivity banner = openBanner(0);
        assertEquals("Спортивный магазин «Старт»: скидки до 30%", ((TextView) banner.findViewById(R.id.banner_text)).getText().toString());
        banner.findViewById(R.id.banner_call).performClick();
        // getNextStartedActivity returns the intent the call button started, so the dial action is
        // checked without any dialer running.
        Intent dial = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+99312000111", dial.getDataString());
        banner.findViewById(R.id.banner_image).performClick();
        ImageZoomableActivity zoom = next(banner, ImageZoomableActivity.class);
        // A single adapter page shows that the zoom screen received only this banner's one image.
        assertEquals(1, ((ViewPager) zoom.findViewById(R.id.touch_pager)).getAdapter().getCount());
    }

    @Test
    public void bannerWithoutImageShowsTextAndNoZoom() throws Exception {
        BannerDetailActivity banner = openBanner(1);
        assertEquals("Турнир по футболу в субботу", ((TextView) banner.findViewById(R.id.banner_text)).getText().toString());
        // A banner without an image gets no click listener on its image view, so nothing can open
        // the zoom screen.
        assertFalse(banner.findViewById(R.id.banner_image).hasOnClickListeners());
    }

    @Test
    public void postCoverZoomsEachOfItsImages() throws Exception {
        MainActivity main = home();
        // Row 3 is post 1, the oldest of the four feed rows, and its cover holds two images.
        FeedTest.row(main, 3, R.id.content).performClick();
        PostDetailActivity post = next(main, PostDetailActivity.class);
        post.findViewById(R.id.image).performClick();
        ImageZoomableActivity zoom = next(post, ImageZoomableActivity.class);
        ViewPager pages = zoom.findViewById(R.id.touch_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(pages.getChildAt(0) instanceof ImageViewTouch);
    }

    @Test
    public void dialogShowsTheImageOnTheBackground() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Universal Image Loader must be initialised before it loads anything, and this activity
        // is built directly rather than through home().
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(main));
        ZoomableImageDialog dialog = new ZoomableImageDialog(main);
        dialog.show();
        dialog.setImage("http://server.example/yyldyz/public/image/banner.png");
        dialog.setBackgroundColor(Color.BLUE);
        ImageViewTouch image = dialog.findViewById(R.id.iv_zoomable);
        // The drawable appearing on the zoomable view shows the image has loaded before the
        // background is read.
        waitFor(() -> image.getDrawable() != null);
        // The colour passed to setBackgroundColor is read back as a ColorDrawable on the dialog's
        // content root.
        assertEquals(Color.BLUE, ((ColorDrawable) dialog.findViewById(android.R.id.content).getBackground()).getColor());
    }
}
