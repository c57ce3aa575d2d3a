/*
 * Click handler holding one mode value. Each click sends that value with the activity's current
 * zoneId through deviceHelper.setThermostatMode, and the activity's mode field is left unchanged.
 */
package com.fendanex.cornucopia;

import android.view.View;

class CommandClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;
    private final String value;

    CommandClickListener(RemoteControlActivity activity, String value) {
    	this.activity = activity;
        this.value = value;
    }

    public void onClick(View v) {
        this.activity.deviceHelper.setThermostatMode(this.activity.zoneId, this.value);
    }
}
