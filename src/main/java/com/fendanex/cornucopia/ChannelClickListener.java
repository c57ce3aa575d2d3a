/*
 * Click handler bound to one channel number. Each click passes that channel, with the activity's
 * zoneId read at click time, to deviceHelper.setConfigValue.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ChannelClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;

    private final int channel;

    ChannelClickListener(RemoteControlActivity activity, int channel) {
    	this.activity = activity;
        this.channel = channel;
    }

    public void onClick(View v) {
        this.activity.deviceHelper.setConfigValue(this.activity.zoneId, this.channel);
    }
}
