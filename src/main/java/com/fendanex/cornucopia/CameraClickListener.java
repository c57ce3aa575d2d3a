/*
 * Click handler for one camera tile. It looks up the CameraEntry at a fixed index in the
 * surveillance activity's camera list, copies its connection fields into a Bundle and starts
 * IPCamActivity with them.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final SurveillanceActivity activity;
	private final int index;
	CameraClickListener(SurveillanceActivity activity,int index) {this.index = index; this.activity = activity;}
	public void onClick(View v) {
		// The index is fixed when the listener is created; CameraLoader passes the list size
		// before adding the entry, so it matches that entry's position.
		CameraEntry ce = (CameraEntry)activity.cameras.get(index);
		Log.e("---","---"+index);
  	    if(ce != null) {
		    Intent intent = new Intent();
		    intent.setClass(activity, IPCamActivity.class);
		    Bundle bundle = new Bundle();
		    // IPCamActivity reads these keys: ip, port, user, pass, camid, type and channel.
		    bundle.putString("ip", ce.ip);
		    bundle.putString("port", ce.port);
		    Log.e("user",ce.username+"-");
		    bundle.putString("user", ce.username);
		    bundle.putString("pass", ce.password);
    		Log.e("---","---"+ce.camId);
		    bundle.putString("camid", ce.camId);
		    bundle.putString("type", ce.camType);
		    bundle.putString("channel", ce.initChannel);
		    intent.putExtras(bundle);
		    activity.startActivity(intent);
	    }

	}
}
