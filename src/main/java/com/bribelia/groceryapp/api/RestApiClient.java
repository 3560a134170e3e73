package com.bribelia.groceryapp.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind RestApiService. Callbacks are posted to the main thread, so
 * RestApiCall implementations may update views directly.
 */
public class RestApiClient {

    /**
     * Setting that points the app at another backend, such as the stand-in in stubs/. Without it
     * the base URL the caller gives is used.
     */
    public static final String BASE_URL_PROPERTY = "groceryapp.api.url";

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        // One instance is kept and shared for as long as the base URL stays the same.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
