/*
 * Builds and caches one Retrofit instance and rebuilds it whenever Links.BASE_URL no longer
 * matches the cached URL. Each call returns a fresh API proxy from it.
 */
package carwash.sd.com.washifywash.rest;

import android.os.Handler;
import android.os.Looper;

import carwash.sd.com.washifywash.utils.Links;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Built for the current Links.BASE_URL; callbacks run on the main thread.
     */
    public static synchronized API getApiNoToken() {
        if (retrofit == null || !Links.BASE_URL.equals(baseUrl)) {
            baseUrl = Links.BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit.create(API.class);
    }
}
