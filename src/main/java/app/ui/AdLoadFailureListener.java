/*
 * Hides a native ad template view when its ad fails to load, so no empty ad space is left on
 * screen.
 */
package app.ui;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener
{
	public final TemplateView view;
	
	public AdLoadFailureListener(TemplateView view)
	{
		this.view = view;
	}
	
	@Override
	public final void onAdFailedToLoad(LoadAdError error)
	{
		// GONE also gives up the layout space the view took.
		view.setVisibility(View.GONE);
	}
}
