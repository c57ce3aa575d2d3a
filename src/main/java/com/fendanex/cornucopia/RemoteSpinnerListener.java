/*
 * Selection handler for two spinners, told apart by index. Index 0 maps the position to a
 * thermostat mode code, sends it, stores it as the activity's mode, and shows or hides the up/down
 * buttons. Any other index maps the position to a fan mode code and sends it.
 */
package com.fendanex.cornucopia;

import android.view.View;
import android.widget.AdapterView;

class RemoteSpinnerListener implements AdapterView.OnItemSelectedListener {
	final RemoteControlActivity activity;

    private final int index;

    RemoteSpinnerListener(RemoteControlActivity activity, int index) {
    	this.activity = activity;
        this.index = index;
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Positions map to codes by array order; e.g. mode position 1 sends "1", mode position 3
        // sends "6", and fan position 2 sends "5".
        String[][] modeValues = new String[][]{new String[]{"3", "1", "2", "6", "8", "7", "9", "10"}, new String[]{"0", "1", "5", "3"}};
        if (this.index == 0) {
            this.activity.deviceHelper.setThermostatMode(this.activity.zoneId, modeValues[0][position]);
            this.activity.mode = Integer.parseInt(modeValues[0][position]);
            // The up/down buttons are hidden for positions 0 and 3 (codes 3 and 6) and shown for
            // every other mode.
            if(position != 0 && position != 3) {
            	this.activity.volumeUpView.setVisibility(View.VISIBLE);
                this.activity.volumeDownView.setVisibility(View.VISIBLE);
            }else{
            	this.activity.volumeUpView.setVisibility(View.GONE);
                this.activity.volumeDownView.setVisibility(View.GONE);            	
            }
        } else {
            this.activity.deviceHelper.setFanMode(this.activity.zoneId, modeValues[1][position]);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
