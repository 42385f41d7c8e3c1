/*
 * Turns a bundled JSON file into Location models: Gson reads a list of LocationDetails, and each
 * entry is converted with toLocationModel.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.model.Location;
import carwash.sd.com.washifywash.model.LocationDetails;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class JsonResProvider {
    /**
     * The locations bundled as res/raw/locations.json, or null when they cannot be read.
     */
    public static List<Location> getLocations(Context context) {
        List<LocationDetails> details;
        // Try-with-resources closes the reader even when parsing fails; the text is decoded as
        // UTF-8.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.locations), "UTF-8")) {
            details = new Gson().fromJson(reader, new TypeToken<List<LocationDetails>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
        List<Location> locations = new ArrayList<>();
        for (LocationDetails detail : details) {
            Location location = detail.toLocationModel(context);
            // Entries whose toLocationModel gives null are dropped, so the result can be shorter
            // than the file's list.
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }
}
