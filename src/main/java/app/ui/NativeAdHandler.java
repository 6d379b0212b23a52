/*
 * Serves two roles through one untyped target. As a native-ad load listener, it puts the ad into a
 * template view and shows it. As a Callback, it leaves the permission screen for the main screen.
 * The target must have the type the called method casts to.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.background.Callback;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.selvomex.ez_video_recorder.activities.PermissionActivity;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdHandler implements NativeAd.OnNativeAdLoadedListener, Callback
{
	public final Object target;
	
	public NativeAdHandler(Object target)
	{
		this.target = target;
	}
	
	@Override
	public final void onNativeAdLoaded(NativeAd ad)
	{
		final TemplateView view = (TemplateView) target;
		view.setNativeAd(ad);
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onFinished()
	{
		final PermissionActivity activity = (PermissionActivity) target;
		// When the activity's stopped flag is set, nothing is launched and the activity stays as
		// it is.
		if(!activity.stopped)
		{
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
