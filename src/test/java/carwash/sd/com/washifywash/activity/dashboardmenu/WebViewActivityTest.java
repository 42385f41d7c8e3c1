/*
 * Checks that the signed-in main menu shows a Facebook button in its action bar. The button must
 * open a WebViewActivity titled Facebook on the Facebook page.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.ServerTest;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

public class WebViewActivityTest extends ServerTest {
    @Test
    public void opensFacebookPage() throws Exception {
        signInVerifiedCustomer();
        MainMenu menu = start(MainMenu.class);
        View button = menu.getSupportActionBar().getCustomView().findViewById(R.id.facebook_title_btn);
        // Visibility is checked right after setup, with no idling, so the button must already be
        // shown by then.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        WebViewActivity page = start(nextStarted(menu));
        assertEquals("Facebook", ((TextView) page.getSupportActionBar().getCustomView()
                .findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://www.facebook.com/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
