/*
 * On click, shows the finding dialog and starts a ScanTask on a new thread; SettingHandler closes
 * the dialog on any message it receives.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ScanClickListener implements View.OnClickListener
{
	final SettingActivity activity;	
	ScanClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v)
	{
        this.activity.findingDialog.show();
		Thread searchThread = new Thread(new ScanTask(this));
        searchThread.start(); 
	}
}
