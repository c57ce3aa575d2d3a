/*
 * Opens RemoteControlActivity for the device at a fixed list position. The device's zid and kind,
 * plus the activity's current floor and home, go in as string extras.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RemoteItemClickListener implements android.view.View.OnClickListener {
	final RemoteActivity activity;
    private final int position;

    RemoteItemClickListener(RemoteActivity activity, int position) {
    	this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        // position is fixed when the listener is made and must still index items at click time.
        // RemoteSetupTask passes items.size() just before it adds the matching item.
        DeviceItem ts = (DeviceItem) this.activity.items.get(this.position);
        Intent intent = new Intent();
        intent.setClass(this.activity, RemoteControlActivity.class);
        Bundle b = new Bundle();
        b.putString("zid", ts.zid);
        b.putString("kind", ts.kind);
        b.putString("floor", this.activity.floor);
        b.putString("home", this.activity.home);
        intent.putExtras(b);
        this.activity.startActivity(intent);
    }
}
