package com.fendanex.cornucopia;

import android.app.Activity;

/**
 * One camera record of CAMERA, as the camera lists and pickers read it.
 */
class CameraEntry {
	final Activity activity;
	String alias = "";
	String ip = "";
	String port = "";
	String username = "";
	String password = "";
	String camId = "";
	String camType = "";
	String initChannel = "";
	String layer = "";
	ItemViewHolder item;

	public CameraEntry(Activity activity) {
		this.activity = activity;
	}
}
