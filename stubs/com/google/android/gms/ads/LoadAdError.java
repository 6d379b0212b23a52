// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads); its details are read by no caller.
package com.google.android.gms.ads;

public final class LoadAdError {
}
