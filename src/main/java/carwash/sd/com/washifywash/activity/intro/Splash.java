/*
 * Launch screen that decides where the app opens. onCreate hides the title and status bars and
 * sets up Remote Config. Users with no stored customer ID, or whose verified flag is not "1", go
 * straight to MainMenuPublic. Everyone else gets a Firebase instance token, registers the device
 * with the server in login(), and then goes through checkForUserLocation. That path either opens
 * SelectLocationMapActivity or plays the bundled intro video and opens MainMenu when it ends. On
 * each onCreate, Remote Config values are copied into SaveData and a background fetch is started
 * with a one-hour cache.
 */
package carwash.sd.com.washifywash.activity.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.Repository;
import carwash.sd.com.washifywash.activity.ParentWashifyActivity;
import carwash.sd.com.washifywash.activity.locations.SelectLocationMapActivity;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.activity.menu.MainMenuPublic;
import carwash.sd.com.washifywash.model.SaveIdResponse;
import carwash.sd.com.washifywash.model.SaveMobileDeviceIdRequest;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends ParentWashifyActivity {
    SaveData saveData;
    private static final String TAG = "SplashActivity";
    String refreshedToken;
    Gson gson;
    private static final int SPLASH_TIME_OUT = 2000;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this and the
        // fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();

        // This synchronous read can return null until Firebase has generated a token; the
        // signed-in path fetches one asynchronously in getTokenAndLogin.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // For example, a stored customer ID "123" with verified flag "0" still takes the public
        // branch; only a non-empty ID together with flag "1" reaches the login path.
        if(saveData.getPermanentCustomerID().equalsIgnoreCase("") || !saveData.getPermanentisVerified().equalsIgnoreCase("1")){
            startActivity(new Intent(this, MainMenuPublic.class));
            // finish() removes the splash from the back stack, but there is no return, so the
            // Remote Config lines below still run on this branch.
            finish();
        }else {
            getTokenAndLogin();
        }
        // These reads return the defaults or the values already activated; the fetch started by
        // fetchWelcome below completes later and does not change what is saved here.
        String awsBucket = mFirebaseRemoteConfig.getString("AWS_BUCKET");
        String secret = mFirebaseRemoteConfig.getString("SECRET");
        String key = mFirebaseRemoteConfig.getString("KEY");
        String secretKey = mFirebaseRemoteConfig.getString("Secret_Key");
        String publishableKey = mFirebaseRemoteConfig.getString("Publishable_Key");
        saveData.SaveAws(awsBucket, secret, key, secretKey, publishableKey);
        fetchWelcome();
    }

    private void showMainMenu() {
        startActivity(new Intent(Splash.this, MainMenu.class));
        finish();
    }

    /**
     * A stored location ID skips the server lookups and goes directly to the intro video.
     */
    private void checkForUserLocation() {
        if (Repository.getInstance(this).getSelectedLocationId().isEmpty()) {
            showMainScreenWithLocationCheck();
        } else {
            showMainScreen();
        }
    }

    /**
     * Zero states shows an error, and more than one state asks the server about customer location.
     * With exactly one state, its locations are loaded: two or more go to the customer check,
     * while zero or one go straight to the main screen.
     */
    private void showMainScreenWithLocationCheck() {
        Repository repository = Repository.getInstance(this);
        repository.getCompanyStates(states -> {
            if (states.isEmpty()) {
                showPopupMessage(getString(R.string.error_failed_load_location));
            } else if (states.size() > 1) {
                checkShowCustomerLocation();
            } else {
                repository.getLocationsByState(states.get(0).getKey(), locations -> {
                    if (locations.size() > 1) {
                        checkShowCustomerLocation();
                    } else {
                        showMainScreen();
                    }
                }, error -> showPopupMessage(error.getMessage()));
            }
        }, error -> showPopupMessage(error.getMessage()));
    }

    /**
     * The server answers whether this customer must pick a location: true opens the map picker and
     * closes the splash, false plays the intro.
     */
    private void checkShowCustomerLocation() {
        Repository.getInstance(this).checkShowCustomerLocation(saveData.getPermanentCustomerID(), locationPicked -> {
            if (locationPicked) {
                startActivity(new Intent(this, SelectLocationMapActivity.class));
                finish();
            } else {
                showMainScreen();
            }
        }, error -> showPopupMessage(error.getMessage()));
    }

    private void showMainScreen() {
        final VideoView videoview = findViewById(R.id.splashVideoView);
        // A layout without the video view skips the intro and opens MainMenu at once.
        if (videoview == null) {
            showMainMenu();
            return;
        }
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video);
        videoview.setVideoURI(uri);
        // Playback starts only once the player is prepared, and MainMenu opens only when the video
        // finishes.
        videoview.setOnPreparedListener(mediaPlayer -> videoview.start());
        videoview.setOnCompletionListener(mediaPlayer -> showMainMenu());
    }

    /**
     * login() runs only after the asynchronous token request succeeds. On failure, a warning is
     * logged and an error shown.
     */
    private void getTokenAndLogin(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Firebase getInstanceId failed", task.getException());
                        Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                    } else {
                        refreshedToken = task.getResult().getToken();
                        Log.d(TAG, "Firebase token received");
                        login();
                    }
                });
    }

    private void fetchWelcome() {
        long cacheExpiration = 3600; // 1 hour in seconds.

        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
        {
            // onCreate builds the settings with developer mode off, so with those settings the
            // one-hour expiration is used.
            cacheExpiration = 0;
        }

        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            System.out.println("Fetch Succeeded");
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        mFirebaseRemoteConfig.getString("AWS_BUCKET");

                    }
                });
    }

    /**
     * Registers this device for the stored customer, sending ANDROID_ID as the UDID and the
     * Firebase token as the push ID. It goes through the client from APIClient.getApiNoToken, and
     * continues to location checks only on a success status.
     */
    private void login(){
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        API apiService = APIClient.getApiNoToken();
        SaveMobileDeviceIdRequest object = new SaveMobileDeviceIdRequest();
        object.setCompanyID(saveData.getPermanentCompanyID());
        object.setCustomerID(saveData.getPermanentCustomerID());
        object.setServerID(saveData.getPermanentServerID());
        object.setMobileUDID(android_id);
        object.setDeviceType("android");
        object.setMobileDeviceID(refreshedToken);
        object.setKey(Links.Secretkey);



        Call<SaveIdResponse> call = apiService.saveDeviceID(object);
        call.enqueue(new Callback<SaveIdResponse>() {
            @Override
            public void onResponse(Call<SaveIdResponse> call, Response<SaveIdResponse> response) {
                // Gson turns a null body into the text null, so this check catches empty responses
                // before getStatus is called.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    System.out.println("messageSignout : " + gson.toJson(response.body()));
                    // Any status whose JSON form is not 0 counts as success; a 0 shows the
                    // server's message as a toast and leaves the user on the splash.
                    if (!gson.toJson(response.body().getStatus()).equalsIgnoreCase("0")) {
                        checkForUserLocation();
                    } else {
                        Toast.makeText(getApplicationContext(), gson.toJson(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<SaveIdResponse> call, Throwable t) {
                // Network or parsing failures only show a toast; no screen is opened.
                Toast.makeText(getApplicationContext(), "An error occurred", Toast.LENGTH_LONG).show();
            }
        });
    }
}
