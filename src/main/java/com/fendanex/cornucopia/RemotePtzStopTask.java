/*
 * Sends the stop request moveptz.xml?dir=stop to RemoteControlActivity's camera with 5-second
 * timeouts. The reply is not read, and any failure is dropped silently.
 */
package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class RemotePtzStopTask implements Runnable {
	final RemoteControlActivity activity;

	RemotePtzStopTask(RemoteControlActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
			client.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));
			HttpGet httpget = new HttpGet("http://" + this.activity.cameraIp + (this.activity.cameraPort.equals("") ? "" : ":" + this.activity.cameraPort) + "/moveptz.xml?dir=stop");
			// Credentials come from cameraUser and cameraPass, as in CommandSendTask.
			httpget.setHeader("Authorization", "Basic " + AppController.base64Encode(this.activity.cameraUser + ":" + this.activity.cameraPass));
			client.execute(httpget);
		} catch (Exception e) {
		}
	}
}
