/*
 * Persists the app's IDs, verification result, keys, badge count, app settings and customer
 * profile in one private SharedPreferences file, all as strings except the int badge count. Each
 * setter writes through its own editor with apply, and each getter reads back with a fixed
 * default. Any instance sees what another saved. saveStateID, saveCityID and saveProfile share the
 * state and city keys, so whichever runs last wins. ClearAll empties the whole file.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;
import android.content.SharedPreferences;

import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.ProfileData;

import com.google.gson.Gson;

/**
 * The app's saved data. Permanent IDs, the verified flag and the number are "" when unset; state,
 * city and profile fields are null.
 */
public class SaveData {
    /**
     * Opened by name in the constructor, so every instance using washify_data shares the same
     * stored values.
     */
    private final SharedPreferences prefs;

    public SaveData(Context context) {
        prefs = context.getSharedPreferences("washify_data", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk later, so a getter called
     * straight after a save already sees the new value.
     */
    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void savePermanentCompanyID(String id) {
        put("company_id", id);
    }

    public String getPermanentCompanyID() {
        return prefs.getString("company_id", "");
    }

    public void savePermanentCustomerID(String id) {
        put("customer_id", id);
    }

    public String getPermanentCustomerID() {
        return prefs.getString("customer_id", "");
    }

    public void savePermanentServerID(String id) {
        put("server_id", id);
    }

    public String getPermanentServerID() {
        return prefs.getString("server_id", "");
    }

    public void savePermanentisVerified(String verified) {
        put("is_verified", verified);
    }

    public String getPermanentisVerified() {
        return prefs.getString("is_verified", "");
    }

    public void SavePermanentNumber(String number) {
        put("number", number);
    }

    public String getPermanentNumber() {
        return prefs.getString("number", "");
    }

    public void SaveMobileUUID(String uuid) {
        put("mobile_uuid", uuid);
    }

    /**
     * All four verification fields go through one editor, so they are applied together rather than
     * one by one.
     */
    public void SaveNumberVerification(String askEmail, String isVerified, String message, String status) {
        prefs.edit()
                .putString("ask_email", askEmail)
                .putString("verification_verified", isVerified)
                .putString("verification_message", message)
                .putString("verification_status", status)
                .apply();
    }

    /**
     * Like the verification fields, these five values are applied as one edit.
     */
    public void SaveAws(String bucket, String secret, String key, String secretKey, String publishableKey) {
        prefs.edit()
                .putString("aws_bucket", bucket)
                .putString("aws_secret", secret)
                .putString("aws_key", key)
                .putString("secret_key", secretKey)
                .putString("publishable_key", publishableKey)
                .apply();
    }

    public void SaveBadgeOfferNo(int count) {
        prefs.edit().putInt("badge_offer_no", count).apply();
    }

    public int getBadgeOfferNo() {
        return prefs.getInt("badge_offer_no", 0);
    }

    /**
     * Stored as Gson JSON under a single key and rebuilt by getSavedMobileAppSettings; saving
     * again replaces the whole object.
     */
    public void saveMobileAppSettingsItemData(MobileAppSettingsItemData settings) {
        put("mobile_app_settings", new Gson().toJson(settings));
    }

    /**
     * Null only when nothing was ever saved; a saved "{}" still gives an object, with every field
     * left at its Gson default.
     */
    public MobileAppSettingsItemData getSavedMobileAppSettings() {
        String json = prefs.getString("mobile_app_settings", null);
        return json == null ? null : new Gson().fromJson(json, MobileAppSettingsItemData.class);
    }

    public void saveStateID(String id) {
        put("state_id", id);
    }

    public String getStateID() {
        return prefs.getString("state_id", null);
    }

    public void saveCityID(String id) {
        put("city_id", id);
    }

    /**
     * Null if never saved; RegisterViewModel stores "" here after a new state is picked, until a
     * city is chosen.
     */
    public String getCityID() {
        return prefs.getString("city_id", null);
    }

    /**
     * Keeps a fetched profile; its state and city become the saved state and city IDs.
     */
    public void saveProfile(ProfileData profile) {
        // One edit writes the profile and overwrites state_id and city_id; putString with a null
        // value removes that key, so a profile without a city leaves getCityID returning null.
        prefs.edit()
                .putString("profile_first_name", profile.getFirstName())
                .putString("profile_last_name", profile.getLastName())
                .putString("profile_email", profile.getEmailID())
                .putString("profile_phone", profile.getPhone())
                .putString("profile_address", profile.getAddress1())
                .putString("profile_address2", profile.getAddress2())
                .putString("profile_points", profile.getCustomerTotalPoints())
                .putString("profile_max_points", profile.getAppMaxPointsToRedeemFreeWash())
                .putString("state_id", profile.getState())
                .putString("city_id", profile.getCity())
                .apply();
    }

    public String get_Profile_FirstName() {
        return prefs.getString("profile_first_name", null);
    }

    public String get_Profile_LastName() {
        return prefs.getString("profile_last_name", null);
    }

    public String get_Profile_EmailID() {
        return prefs.getString("profile_email", null);
    }

    public String get_Profile_Phone() {
        return prefs.getString("profile_phone", null);
    }

    public String get_Profile_Address() {
        return prefs.getString("profile_address", null);
    }

    public String get_Profile_Address2() {
        return prefs.getString("profile_address2", null);
    }

    public String get_Profile_CustomerTotalPoints() {
        return prefs.getString("profile_points", null);
    }

    public String get_Profile_AppMaxPointsToRedeemFreeWash() {
        return prefs.getString("profile_max_points", null);
    }

    /**
     * Removes every key alike (IDs, settings, badge count, profile), so each getter falls back to
     * its default: "", null or 0.
     */
    public void ClearAll() {
        prefs.edit().clear().apply();
    }
}
