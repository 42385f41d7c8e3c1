/*
 * Checks adding a phone from the login alert: the number is formatted and saved, a code is sent
 * for it, and the customer's address on the server is still intact afterwards.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.ServerTest;

public class AddPhoneTest extends ServerTest {
    @Test
    public void newPhoneIsSavedAndChecked() throws Exception {
        signInVerifiedCustomer();
        boolean[] loaded = {false};
        // The profile is fetched first and awaited through its success callback; a failed fetch
        // does nothing, so it would end as a timeout.
        Repository.getInstance(RuntimeEnvironment.getApplication()).getProfile(profile -> loaded[0] = true, e -> { });
        idleUntil(() -> loaded[0]);
        Activity alert = start(LoginAddPhoneAlertActivity.class);
        alert.findViewById(R.id.add_phone_btn).performClick();
        Activity phone = start(nextStarted(alert));
        ((TextView) phone.findViewById(R.id.input_number)).setText("6195550199");
        phone.findViewById(R.id.next).performClick();
        assertEquals(EnterCodeActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        // The digits typed as 6195550199 are saved as (619)555-0199, and the SMS code is looked up
        // by that same form.
        assertEquals("(619)555-0199", saveData().getPermanentNumber());
        assertNotNull(server.lastSmsCode("(619)555-0199"));
        assertEquals("1200 Camino del Rio N", server.customer("1001").get("Address1").getAsString());
        assertEquals("Apt 4", server.customer("1001").get("Address2").getAsString());
    }
}
