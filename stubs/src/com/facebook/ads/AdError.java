// Stand-in for the Audience Network SDK's AdError (an ad service is not rebuilt: the stand-in never fails).
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        // Always null here, as nothing sets it; the SDK's errors carry a message.
        return errorMessage;
    }
}
