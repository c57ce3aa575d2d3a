/*
 * Starts an arm-mode toggle for one floor entry: a click shows the activity's progress dialog,
 * then runs an ArmToggleTask for that entry on a new thread.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ArmClickListener implements View.OnClickListener
{
	final FloorActivity activity;
	private final FloorItem floorItem;
	
	ArmClickListener(FloorActivity act, FloorItem floorItem)
	{
		activity = act;
		this.floorItem = floorItem;
	}
	
	public void onClick(View v)
	{
		activity.progressDialog.show();
		
        new Thread(new ArmToggleTask(this, floorItem, v)).start();
	}
}
