package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** Whether an email may be used for a new account. */
public class ValidateEmailResponse {
    @SerializedName("is_valid")
    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
