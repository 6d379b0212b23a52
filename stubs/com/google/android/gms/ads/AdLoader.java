// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads): no ad ever arrives; a load
// reports a failure to the ad listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcbc;

public final class AdLoader {
    public AdListener listener;

    /** Registers the native-ad listener (the library's remote builder call); no ad comes to call it. */
    public void P4(zzcbc nativeListener) throws RemoteException {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public static final class Builder {
        /** The loader being set up; build() returns it. */
        public final AdLoader b = new AdLoader();

        public Builder(Context context, String adUnitId) {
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
