package com.mingle.twine.models.requests;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import prefs.AppPreferences;

/** The parameters every request carries: the stored auth token and this device's id. */
public class Base {
    @SerializedName("auth_token")
    private final String authToken;
    @SerializedName("device_id")
    private final String deviceId;

    public Base(Context context) {
        authToken = getAuthToken(context);
        deviceId = AppPreferences.getInstance().getDeviceId(context);
    }

    /** A new mutable map of the non-empty parameters. */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(authToken)) {
            params.put("auth_token", authToken);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        return params;
    }

    public Map<String, Object> toMap() {
        return getParams();
    }

    /** The stored auth token, or "" when nobody is logged in. */
    public static String getAuthToken(Context context) {
        String token = context == null ? null : AppPreferences.getInstance().getToken(context);
        return token != null ? token : "";
    }
}
