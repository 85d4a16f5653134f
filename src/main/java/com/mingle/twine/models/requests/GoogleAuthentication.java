/*
 * Extends Base, whose constructor reads the auth token and device id from preferences. idToken and
 * email are set afterwards, and Gson names them id_token and email.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/** Logs in with a Google sign-in result. */
public class GoogleAuthentication extends Base {
    @SerializedName("id_token")
    private String idToken;
    private String email;

    public GoogleAuthentication(Context context) {
        super(context);
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
