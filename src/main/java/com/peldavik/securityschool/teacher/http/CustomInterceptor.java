/*
 * An OkHttp interceptor that rebuilds each outgoing request with extra headers before passing it
 * down the chain. It first copies every entry of mHeaderParams onto the request, then adds the
 * user token from PreferenceUtils under "token" when one is stored. The token is read again on
 * every request, so a login or logout that changes the stored value applies to the next call
 * without rebuilding the client.
 */
package com.peldavik.securityschool.teacher.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peldavik.common.utils.PreferenceUtils;
import com.peldavik.securityschool.teacher.App;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class CustomInterceptor implements Interceptor {
    private final String TAG = CustomInterceptor.class.getCanonicalName();
    private Context context;

    private HashMap<String, String> mHeaderParams = new HashMap<>();
    private HashMap<String, String> mCommonParams = new HashMap<>();

    public CustomInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        request = addHeaderParams(request);

        // OkHttp Requests are immutable, so the rebuilt copy must be the one passed to proceed;
        // passing the original request would drop the added headers.
        return chain.proceed(request);
    }

    private Request addHeaderParams(Request request) {

        Log.i(TAG, "添加token");
        // The token is read through PreferenceUtils bound to the App instance, not through the
        // constructor's context.
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(App.getInstance());

        Request.Builder builder = request.newBuilder();

        Set<String> keys = mHeaderParams.keySet();
        for (String key : keys) {
            // header() replaces any header of the same name that the request already has, so these
            // entries override values set in ApiService annotations.
            builder.header(key, mHeaderParams.get(key));
        }

        // TextUtils.isEmpty treats both null and "" as empty, so requests sent before login, such
        // as login itself, go out with no token header.
        if(!TextUtils.isEmpty(preferenceUtils.getUserToken())) {
            // addHeader appends rather than replaces, so a "token" header already on the request,
            // whether from the request itself or from mHeaderParams, is sent alongside this one.
            builder.addHeader("token", preferenceUtils.getUserToken());
        }

        return builder.build();
    }

    //GET请求添加参数
    private Request addGetParams(Request request) {
        Log.i(TAG, "get请求");
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(App.getInstance());
        HttpUrl httpUrl = null;

        HttpUrl.Builder commonBuilder = request.url().newBuilder();

        Set<String> keys = mCommonParams.keySet();
        for (String key : keys) {
            commonBuilder.addQueryParameter(key, mCommonParams.get(key));
        }

        httpUrl = commonBuilder.build();

        return request.newBuilder().url(httpUrl).build();
    }

    //POST请求添加参数
    private Request addPostParams(Request request) {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(App.getInstance());

        if (request.body() instanceof FormBody) {
            Log.i(TAG, "post请求是FormBody ");

            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oldFormBody = (FormBody) request.body();

            for (int i = 0; i < oldFormBody.size(); i++) {
                newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }

            Set<String> keys = mCommonParams.keySet();

            for (String key : keys) {
                newFormBody.addEncoded(key, mCommonParams.get(key));
            }


            newFormBody.addEncoded("socialMemberId", "");


            newFormBody.addEncoded("token", preferenceUtils.getUserToken());
            newFormBody.addEncoded("userId", String.valueOf(preferenceUtils.getUserId()));


            FormBody mFormBody = newFormBody.build();
            request = request.newBuilder().post(mFormBody).build();
        } else if (request.body() instanceof MultipartBody) {
            Log.i(TAG, "post请求是MultipartBody");

            MultipartBody oldFormBody = (MultipartBody) request.body();
            MultipartBody.Builder newFormBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

            for (int i = 0; i < oldFormBody.size(); i++) {
                newFormBody.addPart(oldFormBody.part(i));
            }

            Set<String> keys = mCommonParams.keySet();

            for (String key : keys) {
                newFormBody.addFormDataPart(key, mCommonParams.get(key));
            }



            newFormBody.addFormDataPart("socialMemberId", "");


            newFormBody.addFormDataPart("token", preferenceUtils.getUserToken());
            newFormBody.addFormDataPart("userId", String.valueOf(preferenceUtils.getUserId()));


            MultipartBody mFormBody = newFormBody.build();
            request = request.newBuilder().post(mFormBody).build();
        } else {
            Log.i(TAG, "原始post请求 ");
        }

        return request;
    }


}
