package com.fendanex.cornucopia;

import android.content.DialogInterface;

	class ConfirmClickListener implements DialogInterface.OnClickListener {
		final AppController owner;
		ConfirmClickListener(AppController owner,String alarmName, String message) {
			this.owner = owner; 
			this.alarmName = alarmName;
			this.message = message;
		}
		private final String alarmName;
		private final String message;
		/**
		 * An empty alarm name picks the one-argument DeviceController. Clearing builder and dialog
		 * lets notifyAlarm show a new one; alarming false stops AlarmLoop.
		 */
		public void onClick(DialogInterface dialog, int which) {
    		DeviceController device = alarmName.equals("")?new DeviceController(AppController.activity):new DeviceController(AppController.activity, alarmName);
    		device.toggleSwitch(message);
			owner.alarming = false;
			owner.dismissed = true;
			owner.confirmBuilder = null;
			owner.confirmDialog = null;
		}
	}
