/*
 * Dialog button handler used by showMessageAndExit; pressing it ends the app through the shared
 * controller's exitApp.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final AppController owner;
	ExitClickListener(AppController owner){this.owner = owner;}
	public void onClick(DialogInterface dialog, int which) {
		AppController.getInstance().exitApp();
	}
}
