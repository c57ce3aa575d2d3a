/*
 * Verifies the credentials entered for a home off the UI thread. If the server accepts them, it
 * saves the server record and schedules FloorLoginSuccessTask one second later on the activity's
 * handler; otherwise it posts what 2 with the login error text.
 */
package com.fendanex.cornucopia;

import android.os.Message;

class FloorLoginTask implements Runnable
{
	final FloorActivity activity;
	private final String ip;
	private final String port;
	private final String user;
	private final String pass;
	private final String home;
	
	FloorLoginTask(FloorActivity act, String ip, String port, String user, String pass, String home)
	{
		activity = act;
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.pass = pass;
		this.home = home;
	}
	
	public void run() {
		// settings is reassigned here, and the later tasks in this chain read it through
		// activity.settings.
		activity.settings = new DatabaseHelper(activity);
		if (activity.checkServer(ip, port, user, pass)) {
			activity.settings.saveServer(home, ip, port, user, pass);
			activity.handler.postDelayed(new FloorLoginSuccessTask(this, home), 1000);
		}	else {	
			Message msg = new Message();
			msg.obj = (String)activity.getResources().getText(R.string.login_err);
			msg.what = 2;
			activity.checkHandler.sendMessage(msg);
		}
	}
}
