// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): an empty request.
package com.google.android.gms.ads;

public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
