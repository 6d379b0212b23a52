// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads): no ad ever arrives; a load
// reports a "no fill" failure to the ad listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcbc;

public final class AdLoader {
    public final Context context;
    public final String adUnitId;
    public AdListener listener;
    public zzcbc nativeListener;

    public AdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Registers the native-ad listener (the library's remote builder call). */
    public void P4(zzcbc nativeListener) throws RemoteException {
        this.nativeListener = nativeListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = this.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static final class Builder {
        /** The loader being set up; build() returns it. */
        public final AdLoader b;

        public Builder(Context context, String adUnitId) {
            b = new AdLoader(context, adUnitId);
        }

        /** withAdListener. */
        public Builder b(AdListener listener) {
            b.listener = listener;
            return this;
        }

        public AdLoader build() {
            return b;
        }
    }
}
