// Stand-in for com.google.android.gms.internal.ads.zzciz (Google Mobile Ads internals): the error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzciz {

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
