/*
 * Click handler that moves the target temperature by a fixed step. It updates the activity's
 * temperature, shows it, and sends it with the current mode and zoneId as a thermostat setpoint;
 * e.g. 22 with step -1 shows and sends 21.
 */
package com.fendanex.cornucopia;

import android.view.View;

class StepClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;

    private final int step;

    StepClickListener(RemoteControlActivity activity, int step) {
    	this.activity = activity;
        this.step = step;
    }

    public void onClick(View v) {
        this.activity.temperature += this.step;
        this.activity.tempView.setText(String.valueOf(this.activity.temperature));
        this.activity.deviceHelper.setThermostatSetpoint(this.activity.zoneId, this.activity.mode, this.activity.temperature);
    }
}
