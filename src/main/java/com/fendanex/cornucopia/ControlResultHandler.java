/*
 * Shows a short toast for command results posted by CommandSender: what 0 shows the network error
 * string and any other value shows the device error string. DeviceController creates this handler
 * in a field initializer, so it runs on the looper of the thread that builds the controller.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ControlResultHandler extends Handler {
	final DeviceController controller;

	ControlResultHandler(DeviceController deviceController) {
	  controller = deviceController;
	}

	@Override
    public void handleMessage(Message msg) {
      if (msg.what==0)
        Toast.makeText(controller.context, (String)controller.context.getResources().getText(com.fendanex.cornucopia.R.string.network_err), Toast.LENGTH_SHORT).show();  	  
      else
        Toast.makeText(controller.context, (String)controller.context.getResources().getText(com.fendanex.cornucopia.R.string.device_err), Toast.LENGTH_SHORT).show();  	  
	}
}
