/*
 * Main-thread handler that updates floor entry rows from worker messages. what 3 carries a
 * FloorItem and rebuilds its row with one button: in the "arm" section an arm or unarm icon wired
 * to an arm toggle, otherwise a refresh icon wired to a refresh of that home. Every other code
 * cancels the progress dialog, and what 1 and 2 then treat obj as the clicked view and set its
 * unarmed or armed icon.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FloorArmHandler extends Handler
{
	final FloorActivity activity;
	
	FloorArmHandler(FloorActivity act)
	{
		activity = act;
	}
	
	public void handleMessage(Message msg)
	{
		if (msg.what == 3){
			FloorItem item = (FloorItem) msg.obj;
			item.holder.layout.removeAllViews();
			LinearLayout buttonLayout = new LinearLayout(activity);
			buttonLayout.setPadding(0, 0, 0, 0);
			ImageView button = new ImageView(activity);
			if (activity.section.equals("arm")){
				button.setBackgroundResource((item.armState.equals("CDON")) ? R.drawable.i_arm : R.drawable.i_unarm);
				button.setOnClickListener(activity.createArmClickListener(item));
			} else {
				button.setBackgroundResource(R.drawable.refrash);
				button.setOnClickListener(activity.createRefreshClickListener(item.home));
			}
			buttonLayout.addView(button);
			item.holder.layout.addView(buttonLayout);
			// Layout params exist only after addView, so the 60-pixel size is set last, and only
			// for the arm icon.
			if (activity.section.equals("arm")) button.getLayoutParams().width = 60;
			if (activity.section.equals("arm")) button.getLayoutParams().height = 60;
		} else {
			// what 3 leaves the dialog open because FloorRefreshTask sends one per entry before
			// its closing message.
			activity.progressDialog.cancel();
		}
		
		if (msg.what == 1) { 
			View v = (View)msg.obj;
			v.setBackgroundResource(R.drawable.i_unarm);
		}
		
		if (msg.what == 2) {
			View v = (View)msg.obj;
			v.setBackgroundResource(R.drawable.i_arm);
		}
	}
}
