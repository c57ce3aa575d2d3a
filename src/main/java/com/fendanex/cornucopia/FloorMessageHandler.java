/*
 * Main-thread handler for worker results: what 3 shows the progress dialog and every other code
 * cancels it. Then 0 opens the bundled target, 1 shows the login dialog for the home string and 2
 * toasts the text; 3, 4 and any other code such as -1 do nothing more.
 */
package com.fendanex.cornucopia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FloorMessageHandler extends Handler
{
	final FloorActivity activity;
	
	FloorMessageHandler(FloorActivity act)
	{
		activity = act;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			activity.progressDialog.show();
		} else {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 0:
			activity.openTarget((Bundle)msg.obj);
			break;
		case 1:
			activity.showLoginDialog((String)msg.obj);
			break;
		case 2:
			Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 3:
		case 4:
			break;
		}
	}
}
