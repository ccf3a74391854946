// Stand-in for the Google Mobile Ads library's AdRequest, which is not served here: a request
// that holds nothing, built by AdRequest.Builder as MainActivity does.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
