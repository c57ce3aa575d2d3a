package com.fendanex.cornucopia;

import android.view.View;

/**
 * Refreshes the cached data of one home on click: shows the progress dialog and runs a
 * FloorRefreshFetchTask for that home on a new thread.
 */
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
        new Thread(new FloorRefreshFetchTask(this, home)).start();
	}
}
