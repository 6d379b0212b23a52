/*
 * Dialog button listener that cancels its dialog on any button. It keeps no state, so one shared
 * instance serves every dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener
{
	public static final DialogCancelListener INSTANCE = new DialogCancelListener();
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
