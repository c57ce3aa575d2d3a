/*
 * Handles a tap on one control of a device row and picks its action from the device kind and
 * sensorId. A binaryswitch sends an on/off operation. A multilevelswitch with sensorId 1
 * highlights the tapped level button and sends that level. One with sensorId 2 either steps a 0 to
 * 9 level or switches on and off. One with sensorId 0 swaps the row's controls for a seek bar.
 * Commands go through activity.homeHelper. Whatever the kind, each tap then posts the device to
 * activity.statusHandler.
 */
package com.fendanex.cornucopia;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class DeviceClickListener implements View.OnClickListener {

	/**
	 * The tapped option view, cast to TextView in the multilevel branches.
	 */
	private final Object view;
	private final DeviceItem device;
	/**
	 * The command value bound to this particular button, such as "on", "add" or a level.
	 */
	private final String value;
	final AutomationActivity activity;
	
	DeviceClickListener(AutomationActivity activity,DeviceItem device,String value,Object view) {
		this.activity = activity;
		this.device = device;
		this.value = value;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (device.kind.equals("binaryswitch"))
		{
			// An empty mid sends a plain switch operation; a non-empty one goes to the instance
			// variant along with it.
			if (device.mid.equals("")) {
				activity.homeHelper.sendSwitchOp(device.zid, value);
			} else {
				activity.homeHelper.sendSwitchOpInst(device.zid, value, device.mid);
			}
			device.state = value;
		}
		if (device.kind.equals("multilevelswitch")&&device.sensorId.equals("1"))
		{
			// Resets every sibling to the off style, then marks the tapped one; the parent must be
			// a LinearLayout whose children are all TextViews, or the casts fail.
			TextView item = (TextView) view;
			LinearLayout toroot = (LinearLayout) item.getParent();
			for (int j = 0; j < toroot.getChildCount(); j++) {
				toroot.getChildAt(j).setBackgroundResource(
						R.drawable.button_close_bk);
				((TextView) toroot.getChildAt(j)).setTextColor(Color.BLACK);
			}
			item.setTextColor(Color.WHITE);
			item.setBackgroundResource(R.drawable.button_on_bk);
			
			activity.homeHelper.setSwitchValue(device.zid,value);
			device.value = value;
		}
		if (device.kind.equals("multilevelswitch")&&device.sensorId.equals("2"))
		{
			TextView item = (TextView) view;
			LinearLayout toroot = (LinearLayout) item.getParent();
			for (int j = 0; j < toroot.getChildCount(); j++) {
				toroot.getChildAt(j).setBackgroundResource(
						R.drawable.button_close_bk);
				((TextView) toroot.getChildAt(j)).setTextColor(Color.BLACK);
			}
			item.setTextColor(Color.WHITE);
			item.setBackgroundResource(R.drawable.button_on_bk);
			// "add" and "low" step the stored level by one. Example: with level "9", "add" gives
			// 10, which is clamped to "9", and the title reads alias plus " 90".
			if (value.equals("add")||value.equals("low"))
			{
				
				String oldvaule = "";			
				oldvaule=device.value;
				if (value.equals("add"))
				{
					oldvaule = String.valueOf(Integer.parseInt(oldvaule,10)+1);
				}
				else
				{
					oldvaule = String.valueOf(Integer.parseInt(oldvaule,10)-1);
				}
				// level is kept between 0 and 9
				if (Integer.parseInt(oldvaule,10)>9)
				{
					oldvaule="9";
				}
				if (Integer.parseInt(oldvaule,10)<0)
				{
					oldvaule = "0";
				}
				device.value = oldvaule;
				// The title shows the level multiplied by ten, so level 4 shows the alias followed
				// by "40".
				device.holder.titleView.setText(device.alias+" "+(Integer.parseInt(oldvaule,10)*10));
				activity.homeHelper.setSwitchValue(device.zid,oldvaule);
			}
			else
			{
				device.holder.titleView.setText(device.alias);
				// Any value other than "on" sends "0" as the operation value.
				if (value.equals("on")) {
					activity.homeHelper.setSwitchOpValue(device.zid, "7", "255");
				} else {
					activity.homeHelper.setSwitchOpValue(device.zid, "7", "0");
				}
			}

		}
		// Replaces the row's controls with a seek bar ranged 0 to 10, set to the stored value when
		// it is not empty; changes are handled by activity.seekListener.
		if (device.kind.equals("multilevelswitch")&&device.sensorId.equals("0"))
		{

			 try {
				 LayoutInflater inflater = LayoutInflater.from(activity);
				 View view = inflater.inflate(R.layout.seekbar, null);
				      SeekBar slider = (SeekBar)
				      view.findViewById(R.id.seekbar); slider.setMax(10);

				      if (!device.value.equals(""))
				      {
				    	  slider.setProgress(Integer.parseInt(device.value));
				      }
				      slider.setOnSeekBarChangeListener(activity.seekListener); 
				      device.holder.layout.removeAllViews();
				      device.holder.layout.addView(slider);
				      
				      // Layout params exist only after addView, so sizing must follow adding the
				      // slider.
				      slider.getLayoutParams().width = activity.displayWidth/3;
				      
				      float scale = activity.getResources().getDisplayMetrics().density;
				      
				      // height scaled against an 800 pixel reference
				      float height = 45/scale+0.5f;				      
				      // With density 2 and displayUnit 1600, height is 45/2+0.5 = 23, then 23*1600/800
				      // = 46.
				      slider.getLayoutParams().height = (int)(height*activity.displayUnit/800);				      
			      }catch (Exception ex) {
						Log.e("ui update", ex.toString());
					};
			

		}

		// Sent for every tap, whatever the branch, so the UI is redrawn from the device's updated
		// fields.
		Message statueMsg = new Message();
		statueMsg.obj = device;
		activity.statusHandler.sendMessage(statueMsg);

		
	}
}
