/*
 * Dialog button listener with two shared instances: CANCEL cancels the dialog on click, and NOOP
 * leaves it open.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener
{
	public static final DialogButtonListener CANCEL = new DialogButtonListener(0);
	public static final DialogButtonListener NOOP = new DialogButtonListener(1);
	
	/**
	 * 0 cancels the dialog, and any other value ignores the click.
	 */
	public final int kind;
	
	public DialogButtonListener(int kind)
	{
		this.kind = kind;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		switch(kind)
		{
			case 0:
				dialog.cancel();
				break;
			default:
				// Any other kind ignores the click.
				break;
		}
	}
}
