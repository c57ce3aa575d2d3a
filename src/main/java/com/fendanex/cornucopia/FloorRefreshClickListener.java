package com.fendanex.cornucopia;

import android.view.View;

class FloorRefreshClickListener implements View.OnClickListener 
{
	final FloorActivity activity;
	private final String home;
	
	FloorRefreshClickListener(FloorActivity act, String home) 
	{
		activity = act;
		this.home = home;
	}
	
	public void onClick(View v)
	{
		activity.progressDialog.show();
        FloorRefreshFetchTask fetchTask = new FloorRefreshFetchTask(this, home);
		Thread thread = new Thread(fetchTask);
		thread.start();
	}
}
