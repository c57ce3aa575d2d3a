/*
 * Runs the hub manager's messages on the UI thread: 0 shows the text and exits, 1 raises an alarm
 * for a triggered sensor, 2 shows the updating dialog and 3 closes it.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler
{
	final HubManager controller;
	UiHandler(HubManager controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what ==0)
		{
			AppController.getInstance().showMessageAndExit((String)msg.obj);
		}
		//SensorInfo
		if(msg.what ==1)
		{
			SensorInfo device=(SensorInfo)msg.obj;
			String label=((String)HubManager.activity.getResources().getText(R.string.trigger));
			// Example: the trigger text's %1 becomes "alias - floor", such as "Door - F1".
			label=label.replace("%1", device.alias+" - "+device.floor);
			AppController.getInstance().notifyAlarm(label, device.zid,device.home);
		}
		if(msg.what ==2)
		{
			String label=(String)HubManager.activity.getResources().getText(R.string.updating);
			AppController.getInstance().showDialog(label);
		}
		if(msg.what ==3)
		{
			AppController.getInstance().cancelDialog();
		}

	}
}
