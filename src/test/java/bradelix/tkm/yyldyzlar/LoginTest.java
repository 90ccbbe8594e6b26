/*
 * Tests sign-in and registration through the phone-code flow. askCode opens LoginActivity or
 * RegistrationActivity from the menu and submits a name and phone. typeCode reads the code
 * PhoneAuthProvider logged under PhoneAuthStandIn and types it, optionally altered. assertSignedIn
 * checks that the screen finishes into StartActivity with the user's id and name saved in
 * SPManager. A code is logged only for a phone of "+" and digits, and typeCode first waits for the
 * flipper to show its second child.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import bradelix.tkm.yyldyzlar.app.SPManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppRunner {

    /** Opens the screen from the menu tab's button and asks for a code with the name and phone. */
    static Activity askCode(int button, Class<? extends Activity> screen, String name, String phone) throws Exception {
        MainActivity main = home();
        menu(main, button);
        Activity activity = next(main, screen);
        ((EditText) activity.findViewById(R.id.username_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        // Menu button 0 is login and any other number is registration, so the submit button
        // follows the same choice.
        activity.findViewById(button == 0 ? R.id.login : R.id.regist).performClick();
        return activity;
    }

    /** Types the code that the Firebase Auth stand-in logged for the phone, changed when wrong. */
    static void typeCode(Activity activity, String phone, boolean wrong) throws Exception {
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        // Child 1 is the code page, which the flipper shows once the code has been sent.
        waitFor(() -> flipper.getDisplayedChild() == 1);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        // The last log entry holds the latest request's code; removing the "SMS code for PHONE: "
        // prefix leaves its six digits.
        String code = sent.get(sent.size() - 1).msg.replace("SMS code for " + phone + ": ", "");
        // A wrong code stays six digits long: the first digit is dropped and 2 is appended if that
        // digit was 1, otherwise 1. So 123456 becomes 234562, and the result can never equal the
        // sent code.
        if (wrong) code = code.substring(1) + (code.charAt(0) == '1' ? '2' : '1');
        ((EditText) activity.findViewById(R.id.code_edit)).setText(code);
    }

    static void assertSignedIn(Activity activity, int id, String name) throws Exception {
        // The sign-in must close the screen before the id and name are checked.
        waitFor(activity::isFinishing);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SPManager session = SPManager.getInstance(activity);
        assertEquals(id, session.getIntData(SPManager.ID));
        assertEquals(name, session.getData(SPManager.USERNAME));
    }

    @Test
    public void newUserLogsInByRegistering() throws Exception {
        Activity login = askCode(0, LoginActivity.class, "Berdi", "+99365111222");
        typeCode(login, "+99365111222", false);
        // An unknown phone that logs in is registered as the next user, id 3.
        assertSignedIn(login, 3, "Berdi");
    }

    @Test
    public void knownUserLogsIn() throws Exception {
        Activity login = askCode(0, LoginActivity.class, "Aman", "+99365000001");
        typeCode(login, "+99365000001", false);
        assertSignedIn(login, 1, "Aman");
    }

    @Test
    public void newUserRegistersAfterConfirming() throws Exception {
        Activity registration = askCode(1, RegistrationActivity.class, "Gulya", "+99365333444");
        typeCode(registration, "+99365333444", false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSignedIn(registration, 3, "Gulya");
    }

    @Test
    public void wrongCodeSignsNobodyIn() throws Exception {
        Activity login = askCode(0, LoginActivity.class, "Aman", "+99365000001");
        typeCode(login, "+99365000001", true);
        settle();
        // No name is saved after a wrong code, and the screen stays open.
        assertNull(SPManager.getInstance(login).getData(SPManager.USERNAME));
        assertFalse(login.isFinishing());
    }

    @Test
    public void badPhoneAndShortNameAreTold() throws Exception {
        Activity login = askCode(0, LoginActivity.class, "Ab", "99365000001");
        // The phone without "+" and the two-letter name each raise a toast, the name's toast last,
        // and the flipper stays on the entry page.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(string(R.string.wrong_username), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewFlipper) login.findViewById(R.id.flipper)).getDisplayedChild());
    }

    @Test
    public void phoneOfAnotherNameIsTaken() throws Exception {
        // This phone already belongs to Aman, so asking for it under another name is refused with
        // has_user.
        askCode(0, LoginActivity.class, "Berdi", "+99365000001");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(string(R.string.has_user), ShadowToast.getTextOfLatestToast());
    }
}
