/*
 * Shows the message's obj as a short toast and then finishes the activity; obj must be non-null
 * because toString is called on it.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FinishHandler extends Handler {
	final AutomationActivity activity;

	FinishHandler(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void handleMessage(Message msg) 
	{
		Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
