/*
 * Turns the outcome of a Retrofit call with a raw ResponseBody into exactly one of two callbacks:
 * onError with a code and message, or onSuccess with the envelope's "data" rendered as JSON text.
 * Both onResponse and onFailure call onHideLoading before reporting. Subclasses implement the two
 * abstract methods and may override onHideLoading.
 */
package com.peldavik.securityschool.teacher.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback  implements Callback<ResponseBody> {
    /**
     * The code has one of three sources: the server's JSON "code", the HTTP status when the body
     * cannot be parsed, or 1001 when the transport fails. All three share one numeric space.
     */
    public abstract void onError(int code, String msg);
    /**
     * Receives the JSON text of a "data" object or array. It receives "" when "data" is missing,
     * null or a primitive; for example, {"code":0,"data":5} yields "" because both opt lookups
     * return null for a number.
     */
    public abstract void onSuccess(String data);
    /**
     * Does nothing by default; subclasses override it to dismiss a progress indicator.
     */
    public void onHideLoading() {}


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Runs before any outcome, so the loading indicator is hidden before either callback.
        onHideLoading();

        // A non-200 response whose error body cannot be read or parsed reaches onError with the
        // HTTP status and its reason.
        if (response.code() != 200) {
            try {
                // string() reads and closes the body, so it can be consumed only once.
                String errorData = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(errorData);
                // optInt returns 0 when "code" is absent. For example, a 500 response with body
                // {"msg":"busy"} reaches onError(0, "busy"), even though 0 means success in the
                // 200 branch.
                onError(jsonObject.optInt("code"), jsonObject.optString("msg"));
            } catch (IOException e) {
                e.printStackTrace();
                onError(response.code(), response.message());
            } catch (JSONException e) {
                e.printStackTrace();
                onError(response.code(), response.message());
            }

        } else {
            JSONObject jsonObject = null;
            try {
                String result = response.body().string();
                jsonObject = new JSONObject(result);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // unreadable or non-JSON body: onError, as in the error branch
            if (jsonObject == null) {
                onError(response.code(), response.message());
                return;
            }

            // A missing "code" also becomes 0 here, so {"data":{}} is treated as success.
            int code = jsonObject.optInt("code");
            if (code != 0) {
                onError(code, jsonObject.optString("msg"));
            } else {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                JSONArray dataArray = jsonObject.optJSONArray("data");

                // The object form is checked first; a "data" value can only be one type, so at
                // most one of the two lookups is non-null.
                if (dataObject != null) {
                    onSuccess(dataObject.toString());
                } else if(dataArray != null){
                    onSuccess(dataArray.toString());
                } else {
                    onSuccess("");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        System.out.println(t);
        onHideLoading();
        // Any transport failure, such as a timeout or DNS error, collapses to the fixed code 1001
        // with a generic network message; the Throwable is only printed.
        onError(1001, "网络异常");
    }
}
