/*
 * Exercises the two-page sign-up form reached from the public menu. The first test checks that the
 * sign-up button follows the fields. It is disabled while the first name is missing, the email is
 * empty or the phone has seven or six digits, and enabled once all four fields are filled with a
 * ten-digit phone. The test then flips to the second page, picks a state and a city from list
 * dialogs, and checks the customer record the server saved. The second test shows that a
 * zip-shaped address is sent as Zip, and the third checks that no progress dialog survives
 * recreating the activity after a failed sign-up.
 */
package carwash.sd.com.washifywash.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;

public class RegisterProfileTest extends ServerTest {

    @Test
    public void signUpOpensCodeEntry() throws Exception {
        RegisterProfileActivity form = form();
        Button signUp = form.findViewById(R.id.sign_up);
        type(form, R.id.edit_lastname, "Lopez");
        type(form, R.id.edit_email, "ana@example.com");
        // Seven digits with the first name still empty: the button stays off.
        type(form, R.id.edit_phone, "6195550");
        assertFalse(signUp.isEnabled());
        type(form, R.id.edit_firstname, "Ana");
        assertTrue(signUp.isEnabled());
        type(form, R.id.edit_email, "");
        assertFalse(signUp.isEnabled());
        type(form, R.id.edit_email, "ana@example.com");
        // Six digits is also too short; the ten-digit number that follows enables the button
        // again.
        type(form, R.id.edit_phone, "619555");
        assertFalse(signUp.isEnabled());
        type(form, R.id.edit_phone, "6195550199");
        assertTrue(signUp.isEnabled());
        ViewSwitcher pages = form.findViewById(R.id.view_switcher);
        // The switcher's first page holds next_btn; after the click, its current view must contain
        // sign_up, which proves the page flipped.
        assertEquals(form.findViewById(R.id.next_btn), pages.getCurrentView().findViewById(R.id.next_btn));
        form.findViewById(R.id.next_btn).performClick();
        assertEquals(signUp, pages.getCurrentView().findViewById(R.id.sign_up));
        type(form, R.id.edit_add1, "12 Main St");
        // Picks item 1 in each dialog. The state shows "Arizona" but is sent as "AZ", and the city
        // shows "Phoenix" but is sent as ID "4".
        assertEquals("Arizona", pick(form, R.id.edit_state, 1));
        assertEquals("Phoenix", pick(form, R.id.edit_city, 1));

        JsonObject customer = signUp(form);
        assertEquals("12 Main St", customer.get("Address1").getAsString());
        // Zip is null here because the address field held a street address.
        assertTrue(customer.get("Zip").isJsonNull());
        assertEquals("AZ", customer.get("State").getAsString());
        assertEquals("4", customer.get("City").getAsString());
        // The phone typed as 6195550199 is expected to be stored as (619)555-0199, and an SMS code
        // must have been issued for that formatted number.
        assertEquals("3", saveData().getPermanentServerID());
        assertEquals("(619)555-0199", saveData().getPermanentNumber());
        assertNotNull(server.lastSmsCode("(619)555-0199"));
    }

    @Test
    public void zipIsSentAsZip() throws Exception {
        RegisterProfileActivity form = form();
        type(form, R.id.edit_firstname, "Ana");
        type(form, R.id.edit_lastname, "Lopez");
        type(form, R.id.edit_email, "ana@example.com");
        type(form, R.id.edit_phone, "6195550199");
        // A ZIP+4 value typed into the address field; the request must carry it as Zip and leave
        // Address1 null.
        type(form, R.id.edit_add1, "92101-1234");
        JsonObject customer = signUp(form);
        assertEquals("92101-1234", customer.get("Zip").getAsString());
        assertTrue(customer.get("Address1").isJsonNull());
    }

    @Test
    public void failedSignUpLeavesNoProgressDialogAfterRecreate() throws Exception {
        MainMenuPublic menu = start(MainMenuPublic.class);
        menu.findViewById(R.id.sign_up_btn).performClick();
        // Built with a controller instead of start so the same activity can be recreated later.
        ActivityController<RegisterProfileActivity> controller =
                Robolectric.buildActivity(RegisterProfileActivity.class, nextStarted(menu)).setup();
        RegisterProfileActivity form = controller.get();
        type(form, R.id.edit_firstname, "Dana");
        type(form, R.id.edit_lastname, "Reyes");
        // This address already has an account in the test data, so sign-up is expected to fail and
        // show an AlertDialog.
        type(form, R.id.edit_email, "dana.reyes@example.com");
        type(form, R.id.edit_phone, "6195550101");
        form.findViewById(R.id.sign_up).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Recreates after the failure and idles 100 ms; a progress MaterialDialog that was
        // restored or left showing would fail the check below.
        controller.recreate();
        idleFor(100);
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof MaterialDialog && dialog.isShowing()));
    }

    private RegisterProfileActivity form() throws Exception {
        MainMenuPublic menu = start(MainMenuPublic.class);
        menu.findViewById(R.id.sign_up_btn).performClick();
        return start(nextStarted(menu));
    }

    /**
     * Taps sign up and requires code entry to open with company 21 and new customer 1003 stored,
     * then returns the record the server saved for 1003 so callers can check its fields.
     */
    private JsonObject signUp(RegisterProfileActivity form) {
        form.findViewById(R.id.sign_up).performClick();
        Intent next = nextStarted(form);
        assertEquals(EnterCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", saveData().getPermanentCompanyID());
        assertEquals("1003", saveData().getPermanentCustomerID());
        return server.customer("1003");
    }

    /**
     * Waits until the field has a click listener, because tapping earlier would do nothing. It
     * then clicks the list item at position in the AlertDialog, waits for the dialog to close and
     * returns the text the choice wrote into the field.
     */
    private String pick(Activity form, int field, int position) {
        idleUntil(() -> form.findViewById(field).hasOnClickListeners());
        form.findViewById(field).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        idleUntil(() -> !dialog.isShowing());
        return ((TextView) form.findViewById(field)).getText().toString();
    }

    private void type(Activity form, int field, String text) {
        ((TextView) form.findViewById(field)).setText(text);
    }
}
