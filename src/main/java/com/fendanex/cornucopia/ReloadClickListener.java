package com.fendanex.cornucopia;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	ReloadClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v)
	{
        AppController.getInstance().exitApp();
	}

}
