/*
 * Checks off the UI thread that a remote home's saved server answers, then posts to checkHandler
 * either what 0 with a bundle for floor "0" of that home or what 1 to ask for a login.
 */
package com.fendanex.cornucopia;

import android.os.Bundle;
import android.os.Message;

class FloorEnterTask implements Runnable
{
	final FloorItemClickListener listener;
	private final ServerConfig config;
	private final String[] parts;
	
	FloorEnterTask(FloorItemClickListener listener, ServerConfig config, String[] parts)
	{
		this.listener = listener;
		this.config = config;
		this.parts = parts;
	}
	
	public void run()
	{
		if (listener.activity.checkServer(config.ip, config.port, config.user, config.pass)){
	        Bundle bundle = new Bundle();
			bundle.putString("floor", "0");
			// FloorItemClickListener starts this task only for records with five or more fields,
			// so index 4 exists.
			bundle.putString("home", parts[4]);
	        Message msg = new Message();
	        msg.obj = bundle;
			msg.what = 0;
			listener.activity.checkHandler.sendMessage(msg);
		} else {
            Message msg = new Message();
            msg.obj = parts[4];
            msg.what = 1;
			listener.activity.checkHandler.sendMessage(msg);
		}
	}
}
