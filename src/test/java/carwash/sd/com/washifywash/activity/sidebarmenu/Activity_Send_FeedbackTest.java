/*
 * Opens Send Feedback through clickMenuItem with index 2 on the main menu. It checks that
 * whitespace-only input gets a field error and nothing reaches the server. Real text must then
 * close the screen with a thank-you toast, leave no dialog, and put exactly that text into the
 * customer's Feedback array on the server.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class Activity_Send_FeedbackTest extends ServerTest {
    @Test
    public void sendsFeedback() throws Exception {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        clickMenuItem(menu, 2);
        Activity_Send_Feedback feedback = start(nextStarted(menu));
        EditText input = feedback.findViewById(R.id.feedback_input);

        // Two spaces must count as empty input, so the screen trims before checking, and the
        // server record gets no Feedback key.
        input.setText("  ");
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        assertEquals("Please write your feedback", input.getError().toString());
        assertFalse(server.customer("1001").has("Feedback"));

        input.setText("Great wash, friendly staff");
        feedback.findViewById(R.id.feedback_send_btn).performClick();
        // Sending is asynchronous; the screen finishing is the signal that the reply came back.
        idleUntil(feedback::isFinishing);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The server keeps feedback as a JSON array, and a single entry shows the text was sent
        // once.
        assertEquals("[\"Great wash, friendly staff\"]", server.customer("1001").get("Feedback").toString());
    }
}
