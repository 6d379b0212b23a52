// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads): no ad ever arrives; a load
// reports a failure to the ad listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    public AdListener listener;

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
        public final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        /** No ad comes to call the listener. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.listener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
