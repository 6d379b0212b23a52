// Stand-in for com.google.android.gms.internal.ads.zzcbc (Google Mobile Ads internals): wraps the native-ad listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class zzcbc {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public zzcbc(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
