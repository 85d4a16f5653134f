/*
 * An immutable event pairing a VerificationResult with a message string. Both are given at
 * construction and returned unchanged by the getters.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.response.VerificationResult;

/** The verification photo was reviewed (a push). */
public class VerificationPhotoEvent {
    private final VerificationResult result;
    private final String message;

    public VerificationPhotoEvent(VerificationResult result, String message) {
        this.result = result;
        this.message = message;
    }

    public VerificationResult getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
