/*
 * Sends the stop request moveptz.xml?dir=stop to activity's camera with Basic credentials and
 * 5-second timeouts. The reply and any failure are ignored.
 */
package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AutomationPtzStopTask implements Runnable {
	final AutomationActivity activity;

	AutomationPtzStopTask(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void run() 
	{
		try
		{
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 5000);
			client.getParams().setParameter("http.socket.timeout",5000);
			HttpGet getRequest = new HttpGet("http://" + activity.cameraIp + (activity.cameraPort.equals("") ? "" : ":" + activity.cameraPort) + "/moveptz.xml?dir=stop");
			String credential = activity.cameraUser+":"+activity.cameraPass;
			getRequest.setHeader("Authorization", "Basic "+ AppController.base64Encode(credential));
			client.execute(getRequest);
        }
      catch (Exception e)
        {
        }
	}
}
