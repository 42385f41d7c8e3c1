/*
 * Drives the code-entry screen under Robolectric against the test server from ServerTest. One test
 * stores a company, server and customer ID with the verified flag at "0", then submits a wrong
 * code. It checks that the screen stays open, starts nothing and leaves the flag unchanged, and
 * that the back button finishes the screen and clears the stored customer ID. The other test makes
 * both the check and the resend requests fail and expects an error toast for each.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

public class CodeEntryTest extends ServerTest {
    @Test
    public void wrongCodeThenBack() throws Exception {
        SaveData data = saveData();
        data.savePermanentCompanyID("21");
        data.savePermanentServerID("3");
        data.savePermanentCustomerID("1002");
        data.savePermanentisVerified("0");
        EnterCodeActivity code = start(EnterCodeActivity.class);
        ((TextView) code.findViewById(R.id.edit_code)).setText("0000");
        code.findViewById(R.id.next).performClick();
        // The check request answers asynchronously, so the test idles until the toast text
        // matches; asserting right after the click would race the response.
        idleUntil(() -> "The code is not right".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("0", data.getPermanentisVerified());

        code.findViewById(R.id.back_btn).performClick();
        assertTrue(code.isFinishing());
        assertEquals("", data.getPermanentCustomerID());
    }

    @Test
    public void httpErrorsOnCheckOrResendShowAnError() {
        signInVerifiedCustomer();
        // Appending a segment to the shared base URL sends both the check and the resend requests
        // to a path with nothing behind it, so each comes back as an HTTP error.
        Links.BASE_URL += "missing/";
        EnterCodeActivity code = start(EnterCodeActivity.class);
        ((TextView) code.findViewById(R.id.edit_code)).setText("1234");
        code.findViewById(R.id.next).performClick();
        // Counting toasts rather than reading text shows that each failed request raises its own
        // toast: one after the check and a second after the resend.
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        code.findViewById(R.id.resend_code).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
    }
}
