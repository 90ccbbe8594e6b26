package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bradelix.tkm.yyldyzlar.app.SPManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ServerStandIn;

/**
 * Runs the app under Robolectric against the server stand-in, which each test finds as the data
 * file seeds it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.start();
    }

    @Before
    public void freshState() throws Exception {
        ServerStandIn.reset();
        Field manager = SPManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets calls under way come back. */
    static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and returns the home screen once its load has come back. */
    static MainActivity home() throws InterruptedException {
        MainActivity main = next(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Opens the screen that the activity started last, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home screen's page of the given class (the feed is a RecyclerView). */
    static <T extends View> T page(MainActivity main, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (type.isInstance(pager.getChildAt(i))) return type.cast(pager.getChildAt(i));
        throw new AssertionError("no page " + type);
    }

    /** Taps the menu tab's button (login, regist, chat, language, feed, shops, refresh). */
    static void menu(MainActivity main, int button) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        ((ViewGroup) page(main, LinearLayout.class)).getChildAt(button).performClick();
    }

    /** The texts that a view shows, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The rows that a list shows, each as its texts. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }
}
