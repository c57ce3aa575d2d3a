/*
 * Sends a multilevel switch's new level when the user releases its seek bar; progress and
 * start-of-touch events do nothing.
 */
package com.fendanex.cornucopia;

import android.widget.SeekBar;

class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final AutomationActivity activity;

	LevelSeekBarListener(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// Finds the device whose row layout is the seek bar's parent, which is the layout
		// SwitchUiHandler puts the bar into.
		int i=0;
		while (i<activity.itemList.size()){
		    DeviceItem item=(DeviceItem)activity.itemList.get(i);
			if (item.holder.layout.equals(seekBar.getParent())){
				break;
			}
		i++;
		}            			

        DeviceItem item=(DeviceItem)activity.itemList.get(i);
        // Stores the sent level on the item; for example, progress 7 sends VALUE=7 and sets value
        // to "7".
        if (item.kind.equals("multilevelswitch")){
        	activity.homeHelper.setSwitchValue(item.zid, seekBar.getProgress()+"");
        	item.value=seekBar.getProgress()+"";

        }
	}
}
