/*
 * Sends one HTTP GET to the given URL with Basic credentials from activity.cameraUser and
 * cameraPass, using 5-second connect and read timeouts. The response body is not read.
 */
package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AutomationCommandTask implements Runnable {
	final AutomationActivity activity;
	private final String url;

	AutomationCommandTask(AutomationActivity automationActivity, String _url) {
		activity = automationActivity;
		url=_url;
	}

	public void run() 
	{
	      try {
              HttpClient client = new DefaultHttpClient();
              client.getParams().setParameter("http.connection.timeout", 5000);
              client.getParams().setParameter("http.socket.timeout",5000);

              HttpGet getRequest = new HttpGet(url);

              String credential = activity.cameraUser+":"+activity.cameraPass;
              getRequest.setHeader("Authorization", "Basic "+  AppController.base64Encode(credential));

              // delayedMoveStop runs only for camera id "841", and only when execute returns. Any
              // exception skips it silently through the empty catch.
              client.execute(getRequest);
              if (activity.cameraId.equals("841"))
              	activity.delayedMoveStop();
	      }
	      catch (Exception e)
	      {
	      }
	}
}
