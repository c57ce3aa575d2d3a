package com.fendanex.cornucopia;

import android.content.DialogInterface;

	class ConfirmClickListener implements DialogInterface.OnClickListener {
		final AppController owner;
		ConfirmClickListener(AppController owner,String home, String zid) {
			this.owner = owner; 
			this.home = home;
			this.zid = zid;
		}
		private final String home;
		private final String zid;
		/**
		 * An empty home picks the one-argument DeviceController. Clearing builder and dialog
		 * lets notifyAlarm show a new one; alarming false stops AlarmLoop.
		 */
		public void onClick(DialogInterface dialog, int which) {
    		DeviceController device = home.equals("")?new DeviceController(AppController.activity):new DeviceController(AppController.activity, home);
    		device.toggleSwitch(zid);
			owner.alarming = false;
			owner.dismissed = true;
			owner.confirmBuilder = null;
			owner.confirmDialog = null;
		}
	}
