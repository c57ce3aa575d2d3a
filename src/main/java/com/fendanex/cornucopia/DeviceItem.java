package com.fendanex.cornucopia;

import android.app.Activity;

/**
 * One device record of SET; multi-channel devices are cloned once a channel.
 */
class DeviceItem implements Cloneable {
	final Activity activity;
	String zid = "";
	String kind = "";
	String alias = "";
	String cmdClass = "";
	String sensorId = "";
	String layer = "";
	String mid = "";
	String state = "";
	String value = "";
	ItemViewHolder holder;

	public DeviceItem(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
