package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

/** An error body: {"code": ..., "message": ...}; getError() is the same code. */
public class BaseError {
    @SerializedName(value = "code", alternate = "error")
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getError() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
