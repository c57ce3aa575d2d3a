/*
 * Dialog button handler with an empty body, so a click gets only the dialog's own built-in
 * dismissal.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final RemoteControlActivity activity;
	DismissDialogListener(RemoteControlActivity activity){
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int id) {
    }
}
