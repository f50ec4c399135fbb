// Stand-in for Facebook Audience Network's ad error.
package com.facebook.ads;

public class AdError {

    private final String _message;

    public AdError(String message) {
        _message = message;
    }

    public String getErrorMessage() {
        return _message;
    }
}
