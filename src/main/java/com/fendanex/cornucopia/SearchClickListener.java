package com.fendanex.cornucopia;

import android.view.View;

class SearchClickListener implements View.OnClickListener 
{
	final SettingActivity activity;	
	SearchClickListener(SettingActivity activity)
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
