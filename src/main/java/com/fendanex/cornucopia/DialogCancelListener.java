package com.fendanex.cornucopia;

import android.content.DialogInterface;

/**
 * Dialog button listener whose click does nothing, so pressing it has no effect beyond the
 * dialog's own dismissal.
 */
class DialogCancelListener implements DialogInterface.OnClickListener 
{
	final FloorActivity activity;
	
	DialogCancelListener(FloorActivity act)
	{
		activity = act;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
