/*
 * Serves two callbacks on one untyped target: as a Callback it moves a PermissionActivity on to
 * the main screen, and as a native ad listener it shows a loaded ad in a TemplateView. Each method
 * casts target to its own type, so an instance suits only one of the two roles.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.background.Callback;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.activities.PermissionActivity;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoadHandler implements Callback, NativeAd.OnNativeAdLoadedListener {
    public final Object target;

    public AdLoadHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onFinished() {
        PermissionActivity activity = (PermissionActivity) this.target;
        // If the activity is already stopped, it neither navigates nor finishes.
        if (!activity.stopped) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        TemplateView templateView = (TemplateView) this.target;
        templateView.setNativeAd(ad);
        templateView.setVisibility(View.VISIBLE);
    }
}
