/*
 * Covers phone login from the public menu. The click helper taps a button and starts the activity
 * that the click launched, so each step returns the next screen. The first test checks three
 * inputs in turn: an empty number, an unknown number, and a known unverified number. The known
 * number goes through the email step and the SMS code and ends with the stored IDs marked
 * verified. The second test runs four classes' trimDoubleQuotes methods through one shared table
 * of cases.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.List;
import java.util.function.UnaryOperator;

public class PhoneLoginTest extends ServerTest {
    private static Activity click(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        return start(nextStarted(activity));
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    @Test
    public void unverifiedNumberGetsVerified() throws Exception {
        Activity phone = click(start(MainMenuPublic.class), R.id.login_phone_btn);
        // With no number typed, the screen must put a red hint in label1 and must neither show a
        // dialog nor start an activity.
        phone.findViewById(R.id.next).performClick();
        TextView hint = phone.findViewById(R.id.label1);
        assertEquals("Please enter the number!!", hint.getText().toString());
        assertEquals(Color.RED, hint.getCurrentTextColor());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(phone).getNextStartedActivity());

        type(phone, R.id.input_number, "4805550199");
        phone.findViewById(R.id.next).performClick();
        // Waits for the no-account toast from the server reply, then checks nothing was started
        // for the unknown number.
        idleUntil(() -> "There is no account for this number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(phone).getNextStartedActivity());

        // Raw ten digits are typed, but the SMS code is looked up under "(480)555-0102", so the
        // app is expected to format the number that way before sending it.
        type(phone, R.id.input_number, "4805550102");
        Activity email = click(phone, R.id.next);
        assertEquals(EnterEmailActivity.class, email.getClass());
        type(email, R.id.edit_email, "sam.lee@example.com");
        Activity code = click(email, R.id.next_btn);
        assertEquals(EnterCodeActivity.class, code.getClass());
        type(code, R.id.edit_code, server.lastSmsCode("(480)555-0102"));
        code.findViewById(R.id.next).performClick();
        // Takes the intent that the correct code started; only the stored values are checked after
        // this.
        nextStarted(code);
        SaveData data = saveData();
        // Joining the four stored values gives one assertion: company 21, customer 1002, server 3
        // and the verified flag now "1".
        assertEquals("21|1002|3|1", data.getPermanentCompanyID() + "|" + data.getPermanentCustomerID()
                + "|" + data.getPermanentServerID() + "|" + data.getPermanentisVerified());
    }

    @Test
    public void trimDoubleQuotes() {
        // The same six cases run against each method. Only a string with a quote at both ends is
        // stripped, for example "\"42\"" becomes 42 and a pair of quotes becomes empty. A quote at
        // only one end, a lone quote and the empty string come back unchanged.
        for (UnaryOperator<String> trim : List.<UnaryOperator<String>>of(
                EnterPhoneNumberActivity::trimDoubleQuotes, EnterCodeActivity::trimDoubleQuotes,
                SplashScreen_EnterNumber_From_Register::trimDoubleQuotes, RegisterProfileActivity::trimDoubleQuotes)) {
            assertEquals("42", trim.apply("\"42\""));
            assertEquals("", trim.apply("\"\""));
            assertEquals("\"42", trim.apply("\"42"));
            assertEquals("42\"", trim.apply("42\""));
            assertEquals("\"", trim.apply("\""));
            assertEquals("", trim.apply(""));
        }
    }
}
