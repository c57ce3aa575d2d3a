/*
 * On click, calls exitApp on the AppController singleton, whichever view was clicked.
 */
package com.fendanex.cornucopia;

import android.view.View;

class SettingExitClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	SettingExitClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v)
	{
        AppController.getInstance().exitApp();
	}

}
