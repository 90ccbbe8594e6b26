package bradelix.tkm.yyldyzlar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The README's start: launches the app against the server stand-in and prints the home screen.
 * It runs only when named (mvn test -Dtest=Launch), on a screen tall enough for the whole feed.
 */
@Config(qualifiers = "h1200dp")
public class Launch extends AppRunner {

    @Test
    public void homeScreen() throws Exception {
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) screen.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        ViewPager banners = main.findViewById(R.id.banner_pager);
        screen.append("\nBanners: ").append(banners.getAdapter().getCount()).append("\nFeed:");
        for (Object row : rows(page(main, RecyclerView.class))) screen.append("\n  ").append(row);
        System.out.println(screen);
    }
}
