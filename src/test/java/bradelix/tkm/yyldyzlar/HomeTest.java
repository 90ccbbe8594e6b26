/*
 * Checks the MainActivity that home() returns. The tests cover its tabs, banner pager and feed
 * filled from the server data, a network error toast when ServerStandIn has no posts, menu
 * navigation and the back button. SliderTask is driven by hand to test how it wraps. The last test
 * finds the Timer thread the activity starts and checks that destroying the activity ends it.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import bradelix.tkm.yyldyzlar.app.SliderTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

import stubs.ServerStandIn;

public class HomeTest extends AppRunner {

    @Test
    public void launcherOpensHomeFilledFromServer() throws Exception {
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals("Магазины", tabs.getTabAt(1).getText());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.banner_pager)).getAdapter().getCount());
        RecyclerView feed = page(main, RecyclerView.class);
        assertEquals(4, feed.getAdapter().getItemCount());
        // Row 0 is the newest row, the shop post, showing its title and its date.
        assertEquals(Arrays.asList("Новые мячи в магазине «Старт»", "14.12.2026"), rows(feed).get(0));
    }

    @Test
    public void failedMainShowsNetworkError() throws Exception {
        // Removing only the posts array is enough to make the main request fail with a network
        // error.
        ServerStandIn.data.remove("posts");
        home();
        assertEquals(string(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuMovesBetweenTabsAndBackReturnsToFirst() throws Exception {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Menu entry 5 moves the main pager to tab 1.
        menu(main, 5);
        assertEquals(1, pager.getCurrentItem());
        // The first back press returns to tab 0 instead of closing; only the second press finishes
        // the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sliderWrapsFromLastBannerToFirst() throws Exception {
        MainActivity main = home();
        ViewPager banners = main.findViewById(R.id.banner_pager);
        SliderTask slider = new SliderTask(banners.getAdapter(), main, banners);
        // With two banners the slider steps from 0 to 1, then wraps from 1 back to 0.
        slider.run();
        assertEquals(1, banners.getCurrentItem());
        slider.run();
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void sliderStopsWithTheHomeScreen() throws Exception {
        // Threads alive before setup are recorded so the new one can be told apart;
        // java.util.Timer names its threads starting with "Timer".
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Thread slider = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer")).findFirst().get();
        home.destroy();
        // join waits up to 2 seconds for the thread to end after the destroy.
        slider.join(2000);
        assertFalse(slider.isAlive());
    }
}
