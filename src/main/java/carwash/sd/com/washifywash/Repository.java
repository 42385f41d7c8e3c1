/*
 * Every request is built from shared IDs, the Links.Secretkey value and optional per-call fields,
 * and is sent through the no-token API. All answers are unwrapped in one place, enqueue. Each
 * public method then hands its consumer either the wrapper's data or true when the call only
 * confirms. IDs are read from SaveData on each call, so a log-in that saves new IDs affects the
 * next request without a new Repository.
 */
package carwash.sd.com.washifywash;

import android.content.Context;

import carwash.sd.com.washifywash.model.BaseResponse;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.EnterNumberResponse;
import carwash.sd.com.washifywash.model.LocationDetails;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.appsettings.MobileAppSettingsItemData;
import carwash.sd.com.washifywash.model.model_data.City;
import carwash.sd.com.washifywash.model.model_data.ProfileData;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.model.model_data.WashBook;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Consumer;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The server calls behind the view models and screens. Results arrive on the main thread; a failure
 * answer reaches the error consumer as an Exception with the server's message.
 */
public class Repository {
    /**
     * Only ever reached through app(), which narrows it to the application context at each use.
     */
    private final Context context;

    private Repository(Context context) {
        this.context = context;
    }

    /**
     * Cheap and stateless: the context is only used, as its application context, when a call is made.
     */
    public static Repository getInstance(Context context) {
        return new Repository(context);
    }

    private Context app() {
        return context.getApplicationContext();
    }

    private API api() {
        return APIClient.getApiNoToken();
    }

    /**
     * When SaveData gives an empty company ID, the company_id resource is used instead; serverId
     * below follows the same rule with server_id.
     */
    private String companyId() {
        String id = new SaveData(app()).getPermanentCompanyID();
        return id.isEmpty() ? app().getString(R.string.company_id) : id;
    }

    private String serverId() {
        String id = new SaveData(app()).getPermanentServerID();
        return id.isEmpty() ? app().getString(R.string.server_id) : id;
    }

    /**
     * The IDs and key every request carries, then the given name/value pairs.
     */
    private Map<String, String> body(String... pairs) {
        Map<String, String> body = new HashMap<>();
        body.put("CompanyID", companyId());
        body.put("ServerID", serverId());
        // The saved customer ID is put first, so a "CustomerID" pair passed in later replaces it,
        // as checkShowCustomerLocation does.
        body.put("CustomerID", new SaveData(app()).getPermanentCustomerID());
        body.put("Key", Links.Secretkey);
        // Pairs are read as name then value, and a later duplicate name overwrites an earlier one.
        // For example, body("Email", e, "Password", p) adds two entries; an odd count makes
        // pairs[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /**
     * Sets the IDs and key that a request object carries, as body() does for a map.
     */
    private <T extends SendBasicInformation> T withIds(T request) {
        // Mutates the given object and returns it, so callers can pass the result straight to the
        // API.
        request.setCompanyID(companyId());
        request.setServerID(serverId());
        request.setKey(Links.Secretkey);
        return request;
    }

    /**
     * There are four outcomes. No body becomes an HttpException; status "1" is a success; any
     * other status, null included, becomes an Exception with the server's message; and transport
     * or parse failures arrive through onFailure.
     */
    private <R extends BaseResponse> void enqueue(Call<R> call, Consumer<R> onSuccess, Consumer<Throwable> onError) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                R body = response.body();
                // Retrofit gives a null body for non-2xx answers, so those reach onError with the
                // response's HTTP code in the HttpException.
                if (body == null) {
                    onError.accept(new HttpException(response));
                } else if ("1".equals(body.getStatus())) {
                    onSuccess.accept(body);
                } else {
                    onError.accept(new Exception(body.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                onError.accept(t);
            }
        });
    }

    /**
     * The home location picked on the map, "" when none.
     */
    public String getSelectedLocationId() {
        // Reads the preferences opened with a null name, the same file SplashScreenThankYou reads
        // its onboarding flag from.
        return app().getSharedPreferences((String) null, Context.MODE_PRIVATE).getString("selected location", "");
    }

    public void getCompanyStates(Consumer<List<State>> onSuccess, Consumer<Throwable> onError) {
        // With no pairs, body() sends only the company, server and customer IDs and the key.
        enqueue(api().getStates(body()), r -> onSuccess.accept(r.getData()), onError);
    }

    public void getCitiesByState(String stateKey, Consumer<List<City>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getCities(body("StateID", stateKey)), r -> onSuccess.accept(r.getData()), onError);
    }

    public void getLocationsByState(String stateKey, Consumer<List<LocationDetails>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getLocations(body("StateID", stateKey)), r -> onSuccess.accept(r.getData()), onError);
    }

    public void getLocations(Consumer<List<LocationDetails>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getLocations(body()), r -> onSuccess.accept(r.getData()), onError);
    }

    /**
     * True when the customer has no home location yet.
     */
    public void checkShowCustomerLocation(String customerId, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        // The given customerId replaces the saved one in the body.
        enqueue(api().checkShowCustomerLocation(body("CustomerID", customerId)), r -> onSuccess.accept(r.getData()), onError);
    }

    public void setCustomerLocation(String locationId, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        // The answer's data is ignored; reaching this consumer only means the status was "1".
        enqueue(api().setCustomerLocation(body("LocationID", locationId)), r -> onSuccess.accept(true), onError);
    }

    /**
     * Sends the profile's non-null fields; the server keeps the others.
     */
    public void updateProfile(ProfileData profile, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        // Overwrites any company ID, server ID and key the caller set on the profile with the
        // resolved values.
        withIds(profile);
        // Only a null or empty customer ID is filled from SaveData; a non-empty one set by the
        // caller is kept.
        if (profile.getCustomerID() == null || profile.getCustomerID().isEmpty()) {
            profile.setCustomerID(new SaveData(app()).getPermanentCustomerID());
        }
        enqueue(api().updateProfile(profile), r -> onSuccess.accept(true), onError);
    }

    /**
     * The saved customer's profile, also kept in SaveData.
     */
    public void getProfile(Consumer<ProfileData> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getProfile(body()), r -> {
            // Saved before the consumer runs, so a consumer reading SaveData, as MainMenu does for
            // the phone, sees the new profile.
            new SaveData(app()).saveProfile(r.getData());
            onSuccess.accept(r.getData());
        }, onError);
    }

    /**
     * The first settings item the server has, null when it has none.
     */
    public void getMobileAppSettings(Consumer<MobileAppSettingsItemData> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getMobileAppSettings(withIds(new SendBasicInformation())),
                r -> onSuccess.accept(r.getData() == null || r.getData().isEmpty() ? null : r.getData().get(0)), onError);
    }

    public void getWashbooks(Consumer<List<WashBook>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getWashbooks(body()), r -> onSuccess.accept(r.getData()), onError);
    }

    /**
     * True once the server has sent a temporary password to the email.
     */
    public void resetPassword(String email, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().resetPassword(body("Email", email)), r -> onSuccess.accept(true), onError);
    }

    public void loginWithEmail(String email, String password, Consumer<EnterNumberResponse> onSuccess, Consumer<Throwable> onError) {
        // The whole answer reaches the consumer, because LoginEmailActivity needs the IDs it
        // carries.
        enqueue(api().loginWithEmail(body("Email", email, "Password", password)), onSuccess, onError);
    }

    public void signUp(CustomerInformation info, Consumer<EnterNumberResponse> onSuccess, Consumer<Throwable> onError) {
        // withIds sets no customer ID, unlike updateProfile.
        enqueue(api().signUp(withIds(info)), onSuccess, onError);
    }

    public void getVehicles(Consumer<List<Vehicle>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getVehicles(body()), r -> onSuccess.accept(r.getData()), onError);
    }

    /**
     * The customer's vehicles that have an unlimited plan.
     */
    public void getUnlimitedPlans(Consumer<List<Vehicle>> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().getUnlimitedPlans(body()), r -> onSuccess.accept(r.getData()), onError);
    }

    public void cancelUnlimitedPlan(String vehicleId, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().cancelUnlimitedPlan(body("VehicleID", vehicleId)), r -> onSuccess.accept(true), onError);
    }

    public void sendFeedback(String message, Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        enqueue(api().sendFeedback(body("Feedback", message)), r -> onSuccess.accept(true), onError);
    }
}
