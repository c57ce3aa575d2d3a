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
			LinearLayout bt = new LinearLayout(activity);
			bt.setPadding(0, 0, 0, 0);
			ImageView img = new ImageView(activity);
			if (activity.activity.equals("arm")){
				img.setBackgroundResource((item.armState.equals("CDON")) ? R.drawable.i_arm : R.drawable.i_unarm);
				img.setOnClickListener(activity.createClickListener(item));
			} else {
				img.setBackgroundResource(R.drawable.refrash);
				img.setOnClickListener(activity.createClickListener(item.home));
			}
			bt.addView(img);
			item.holder.layout.addView(bt);
			if (activity.activity.equals("arm")) img.getLayoutParams().width = 60;
			if (activity.activity.equals("arm")) img.getLayoutParams().height = 60;
		} else {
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
