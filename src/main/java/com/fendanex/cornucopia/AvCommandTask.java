/*
 * Sends one AV_SET command for a zone channel to the server's CGI endpoint as a Runnable, using
 * HTTP GET with basic auth. The URL is built from the activity's serverInfo and zoneId when run()
 * executes, not when the task is made. The reply body is read and then discarded.
 */
package com.fendanex.cornucopia;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class AvCommandTask implements Runnable {
	final RemoteControlActivity activity;
	private final String channel;
	private final String value;

	AvCommandTask(RemoteControlActivity activity, String channel, String value) {
		this.activity = activity;
		this.channel = channel;
		this.value = value;
	}

	public void run() {
		// The parts are joined as given; e.g. zone 5, channel 2, value 30 gives
		// ...?ZID=5&CH=2&COMMAND=AV_SET&Value=30.
		String url = "http://" + this.activity.serverInfo.ip + ":" + this.activity.serverInfo.port
				+ "/cgi-bin/command_class_AV.cgi?"+ 
				"ZID=" + this.activity.zoneId +
				"&CH=" + this.channel + "&COMMAND=AV_SET" +
				"&Value=" + this.value;
		Log.e("remote", url);
		try {
			HttpClient client = new DefaultHttpClient();
			// Connect and socket timeouts are both 15000 ms, so an unresponsive server ends each
			// phase after about 15 s.
			client.getParams().setParameter("http.connection.timeout", 15000);
			client.getParams().setParameter("http.socket.timeout", 15000);
			HttpGet get = new HttpGet(url);
			get.setHeader("Authorization", "Basic " + AppController.base64Encode(this.activity.serverInfo.user + ":" + this.activity.serverInfo.pass));
			HttpResponse httpresponse = client.execute(get);
			HttpEntity entity = httpresponse.getEntity();
			if (entity != null) {
				// This consumes the body; the returned string is not used.
				EntityUtils.toString(entity, "utf-8");
			}
		} catch (Exception e) {
			// Any failure, a timeout included, is only logged, and the caller gets no result.
			Log.e("control", e.toString());
		}
	}
}
