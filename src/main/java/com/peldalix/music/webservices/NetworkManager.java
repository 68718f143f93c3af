/*
 * Builds one Retrofit client for the app's web API and hands out the ApiService it generates, with
 * JSON replies parsed by Gson and delivered on the main thread.
 */
package com.peldalix.music.webservices;

import android.os.Handler;
import android.os.Looper;

import com.peldalix.music.utils.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    private static NetworkManager instance;

    private ApiService apiService;

    private NetworkManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StringUtils.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handed to the callers on the main thread, which touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static NetworkManager getInstance() {
        // The first call builds the client; every later call returns that same instance and so the
        // same ApiService.
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public ApiService getApiServices() {
        return apiService;
    }
}
