/*
 * On click, shows the settings progress dialog on the UI thread, then runs LoginTestTask on a new
 * thread so the login check stays off the UI thread.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ConnectClickListener implements View.OnClickListener 
{
	final SettingActivity activity;	
	ConnectClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}
	
    @Override  
    public void onClick(View v) 
    {  
    	this.activity.progressDialog.show();
    	new Thread(new LoginTestTask(this)).start(); 
    } 
}
