/*
 * Retrofit description of the backend. Every call is a POST to an api/ path with a JSON body, and
 * each returns a Call that sends nothing until it is executed or enqueued. Typed bodies are
 * request classes built on SendBasicInformation; the rest take a Map whose keys become JSON keys
 * as given. Most answers are BaseResponse or DataResponse with the payload in Data. The offers and
 * device ID answers use their own classes, with Status as an Integer.
 */
package carwash.sd.com.washifywash.rest;

import carwash.sd.com.washifywash.model.BaseResponse;
import carwash.sd.com.washifywash.model.CustomerInformation;
import carwash.sd.com.washifywash.model.DataResponse;
import carwash.sd.com.washifywash.model.EnterNumberResponse;
import carwash.sd.com.washifywash.model.LocationDetails;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.SaveIdResponse;
import carwash.sd.com.washifywash.model.SaveMobileDeviceIdRequest;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.ValidateCodeRequest;
import carwash.sd.com.washifywash.model.appsettings.GeneralMobileAppSettingsData;
import carwash.sd.com.washifywash.model.model_data.City;
import carwash.sd.com.washifywash.model.model_data.ProfileData;
import carwash.sd.com.washifywash.model.model_data.State;
import carwash.sd.com.washifywash.model.model_data.Vehicle;
import carwash.sd.com.washifywash.model.model_data.WashBook;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Map bodies carry CompanyID, ServerID, CustomerID and Key plus the fields
 * each call names.
 */
public interface API {
    /**
     * The answer has an Integer Status, unlike BaseResponse's string.
     */
    @POST("api/SaveMobileDeviceID")
    Call<SaveIdResponse> saveDeviceID(@Body SaveMobileDeviceIdRequest body);

    /**
     * Phone, code, email log-in and sign-up all answer with EnterNumberResponse, so each returns
     * the same IDs and flags.
     */
    @POST("api/ValidateNumberWhiteLabel")
    Call<EnterNumberResponse> validatenumberWhiteLabel(@Body SendPhoneNumber body);

    @POST("api/ValidateCode")
    Call<EnterNumberResponse> validatecode(@Body ValidateCodeRequest body);

    /**
     * Data holds the list of settings items.
     */
    @POST("api/GetMobileAppSettings")
    Call<GeneralMobileAppSettingsData> getMobileAppSettings(@Body SendBasicInformation body);

    @POST("api/GetOffers")
    Call<Model_Offers> getOffers(@Body SendBasicInformation body);

    /**
     * Names no extra fields, so the shared IDs and Key alone make up its body.
     */
    @POST("api/GetStates")
    Call<DataResponse<List<State>>> getStates(@Body Map<String, String> body);

    /** StateID */
    @POST("api/GetCities")
    Call<DataResponse<List<City>>> getCities(@Body Map<String, String> body);

    /** StateID, optional: without it, all locations. */
    @POST("api/GetLocations")
    Call<DataResponse<List<LocationDetails>>> getLocations(@Body Map<String, String> body);

    /**
     * Data is a JSON boolean read into Boolean, so it is null when the key is absent.
     */
    @POST("api/CheckShowCustomerLocation")
    Call<DataResponse<Boolean>> checkShowCustomerLocation(@Body Map<String, String> body);

    /** LocationID */
    @POST("api/SetCustomerLocation")
    Call<BaseResponse> setCustomerLocation(@Body Map<String, String> body);

    @POST("api/GetProfile")
    Call<DataResponse<ProfileData>> getProfile(@Body Map<String, String> body);

    /**
     * Takes ProfileData itself, which already carries the IDs and Key, instead of a Map.
     */
    @POST("api/UpdateProfile")
    Call<BaseResponse> updateProfile(@Body ProfileData body);

    @POST("api/GetWashbooks")
    Call<DataResponse<List<WashBook>>> getWashbooks(@Body Map<String, String> body);

    /** Email */
    @POST("api/ResetPassword")
    Call<BaseResponse> resetPassword(@Body Map<String, String> body);

    /** Email, Password */
    @POST("api/LoginWithEmail")
    Call<EnterNumberResponse> loginWithEmail(@Body Map<String, String> body);

    @POST("api/SignUp")
    Call<EnterNumberResponse> signUp(@Body CustomerInformation body);

    @POST("api/GetVehicles")
    Call<DataResponse<List<Vehicle>>> getVehicles(@Body Map<String, String> body);

    /**
     * Plans come back as Vehicle entries, with UnlimitedPlanName naming each plan.
     */
    @POST("api/GetUnlimitedPlans")
    Call<DataResponse<List<Vehicle>>> getUnlimitedPlans(@Body Map<String, String> body);

    /** VehicleID */
    @POST("api/CancelUnlimitedPlan")
    Call<BaseResponse> cancelUnlimitedPlan(@Body Map<String, String> body);

    /** Feedback */
    @POST("api/SendFeedback")
    Call<BaseResponse> sendFeedback(@Body Map<String, String> body);
}
