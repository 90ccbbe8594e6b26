/*
 * Tests the language chosen from menu entry 3. The choice is saved in SPManager under LANG and
 * applied after the app restarts through StartActivity. The second test checks the subscription
 * topics that Controller keeps.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.SPManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Locale;

public class LanguageTest extends AppRunner {

    @Test
    public void chosenLanguageStaysOnTheNextStart() throws Exception {
        MainActivity main = home();
        menu(main, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Türkmen dili", dialog.getListView().getAdapter().getItem(0));
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("tk", SPManager.getInstance(main).getData(SPManager.LANG));
        next(main, StartActivity.class);
        // The default locale and qualifiers are set back to ru, so a Turkmen tab title on the next
        // start can only come from the saved choice.
        Locale.setDefault(Locale.ROOT);
        RuntimeEnvironment.setQualifiers("ru");
        MainActivity again = home();
        assertEquals("Täzelikler", ((TabLayout) again.findViewById(R.id.main_tabs)).getTabAt(0).getText());
        menu(again, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("ru", SPManager.getInstance(main).getData(SPManager.LANG));
        next(again, StartActivity.class);
        assertEquals("Лента", ((TabLayout) home().findViewById(R.id.main_tabs)).getTabAt(0).getText());
    }

    @Test
    public void subscriptionsAreKept() {
        // Built without setup because the subscription calls only need the activity as a Context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        Controller.addSubscibes(main, "football");
        Controller.addSubscibes(main, "boxing");
        // Adding football and boxing and then removing football leaves only boxing.
        Controller.removeSubscibes(main, "football");
        assertEquals(Arrays.asList("boxing"), Controller.getSubscribes(main).getScribes());
    }
}
