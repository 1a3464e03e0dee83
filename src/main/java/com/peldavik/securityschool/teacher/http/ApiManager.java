/*
 * Lazily builds one Retrofit instance over an OkHttp client that passes every request through
 * CustomInterceptor and converts JSON with Gson. createApi turns a service interface into a
 * working implementation on that shared instance.
 */
package com.peldavik.securityschool.teacher.http;

import android.os.Handler;
import android.os.Looper;

import com.peldavik.securityschool.teacher.App;
import com.peldavik.securityschool.teacher.R;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the school server's API. The server's address is the string resource server_url.
 */
public class ApiManager {

    private static ApiManager instance;
    private final Retrofit retrofit;

    private ApiManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CustomInterceptor(App.getInstance()))
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies reach the presenters on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    /**
     * Synchronized, so threads calling at the same moment still share a single instance.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public <T> T createApi(Class<T> service) {
        // Each call creates a new implementation, but all of them share one Retrofit and one
        // client.
        return retrofit.create(service);
    }
}
