package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class PtzStopTask2 implements Runnable {
	final RemoteControlActivity activity;

	PtzStopTask2(RemoteControlActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
			client.getParams().setParameter("http.socket.timeout", Integer.valueOf(5000));
			HttpGet httpget = new HttpGet(new StringBuilder("http://").append(this.activity.tempTag).append(this.activity.lastValue.equals("") ? "" : ":" + this.activity.lastValue).append("/moveptz.xml?dir=stop").toString());
			// Credentials come from lastSensorId and lastCommand, as in CommandSendTask.
			httpget.setHeader("Authorization", "Basic " + AppController.base64Encode(new StringBuilder(String.valueOf(this.activity.lastSensorId)).append(":").append(this.activity.lastCommand).toString()));
			client.execute(httpget);
		} catch (Exception e) {
		}
	}
}
