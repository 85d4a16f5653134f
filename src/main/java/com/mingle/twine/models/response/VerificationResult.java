package com.mingle.twine.models.response;

import java.io.Serializable;

/** The outcome of a photo verification. */
public class VerificationResult implements Serializable {
    private boolean approved;

    public boolean isApproved() {
        return approved;
    }
}
