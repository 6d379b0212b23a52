// Stand-in for com.google.android.gms.internal.ads.zzcbc (Google Mobile Ads internals): wraps the native-ad listener,
// which no ad ever reaches.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class zzcbc {

    public zzcbc(NativeAd.OnNativeAdLoadedListener listener) {
    }
}
