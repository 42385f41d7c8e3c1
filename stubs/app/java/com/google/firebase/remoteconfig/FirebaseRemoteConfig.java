// Stand-in for Firebase Remote Config: the cloud service can't be reached from this machine, and the
// served firebase-config no longer has activateFetched or the developer-mode flag. Defaults are read
// from the app's XML resource; a fetch completes with nothing new, so the defaults stay active.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Holds only the settings; Firebase's own info also reports the last fetch time and status.
     */
    public FirebaseRemoteConfigInfo getInfo() {
        FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = app.getApplicationContext().getResources().getXml(xmlResId);
        try {
            defaults.clear();
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = "";
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    /**
     * Completes at once and ignores the expiry, unlike Firebase, which requests values from the
     * service, so getString only ever returns the XML defaults.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        return false;
    }
}
