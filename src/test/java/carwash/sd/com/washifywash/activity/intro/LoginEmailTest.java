/*
 * Walks the email login path from the public menu: forgot password, reset, the success screen,
 * then back to login using the temporary password the server recorded for the reset. It then
 * expects the main menu and checks four stored values. Finally it gathers the message text of
 * every dialog shown along the way, so both validation popups are checked in order.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class LoginEmailTest extends ServerTest {
    /**
     * Address that has an account in the test data; after login its stored IDs are expected to be
     * customer 1001, company 21 and server 3.
     */
    private static final String EMAIL = "dana.reyes@example.com";

    @Test
    public void resetThenLogIn() throws Exception {
        MainMenuPublic menu = start(MainMenuPublic.class);
        menu.findViewById(R.id.login_email_btn).performClick();
        LoginEmailActivity login = start(nextStarted(menu));
        login.findViewById(R.id.forgot_password_tv).performClick();
        ResetPasswordActivity reset = start(nextStarted(login));

        // First click with the field still empty; this should raise the please_enter_email dialog,
        // the first entry in the popup list checked at the end.
        reset.findViewById(R.id.reset_btn).performClick();
        type(reset, R.id.edit_email, "nobody@example.com");
        reset.findViewById(R.id.reset_btn).performClick();
        // Waits for the second dialog, the no-account message for the unknown address, before the
        // real address is typed.
        idleUntil(() -> ShadowDialog.getShownDialogs().size() >= 2);
        type(reset, R.id.edit_email, EMAIL);
        reset.findViewById(R.id.reset_btn).performClick();
        Activity success = start(nextStarted(reset));
        success.findViewById(R.id.back_to_login_btn).performClick();

        login = start(nextStarted(success));
        type(login, R.id.edit_email, EMAIL);
        // The password is read back from the server's record of the reset, so login succeeds only
        // with the temporary password just issued.
        type(login, R.id.edit_password, server.lastTempPassword(EMAIL));
        login.findViewById(R.id.login_btn).performClick();
        Intent next = nextStarted(login);
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", saveData().getPermanentCustomerID());
        assertEquals("21", saveData().getPermanentCompanyID());
        assertEquals("3", saveData().getPermanentServerID());
        assertEquals("1", saveData().getPermanentisVerified());

        // Reads the message of every dialog shown in the test; the list must equal exactly the two
        // validation messages, so any extra dialog fails the test.
        List<String> popups = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            popups.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        }
        assertEquals(Arrays.asList(reset.getString(R.string.please_enter_email),
                "There is no account for this email"), popups);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
