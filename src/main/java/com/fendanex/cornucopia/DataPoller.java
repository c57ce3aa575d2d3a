/*
 * Polls the home server every 30 seconds for the device's table and sends each outcome to the map
 * activity's dataHandler, using the same codes as CurrentDataPoller: 1 with the text, 0 for a
 * "fail" reply, 2 on any error. The server record is loaded once in the constructor, for the
 * activity's home or "self", and polling stops once the activity is marked destroyed.
 */
package com.fendanex.cornucopia;

import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class DataPoller implements Runnable {
	final MapActivity activity;
	DatabaseHelper db;
	ServerConfig server;

	DataPoller(MapActivity activity) {
		this.activity = activity;
		db = new DatabaseHelper(activity);
		server = db.loadServer(activity.home.equals("")?"self":activity.home);
	}

	public void run() {
		db.close();
		while (!activity.destroyed) {
			try {
				// The request is the same as CurrentDataPoller's except for R=1 and the table
				// name, which here is just the activity id.
				String url = "http://" + server.ip + ":" + server.port + "/cgi-bin/getDB.cgi?R=1&TN=" + activity.id;
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout", 20000);
				httpClient.getParams().setParameter("http.socket.timeout", 20000);
				HttpGet get = new HttpGet(url);
				String auth = server.user + ":" + server.pass;
				get.setHeader("Authorization", "Basic " + AppController.base64Encode(auth));
				HttpResponse response = httpClient.execute(get);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, "utf-8");
					if(!result.substring(0, 4).toLowerCase().equals("fail")) {
						Message msg = new Message();
						msg.obj=result;
						msg.what=1;
						activity.dataHandler.sendMessage(msg);
					} else {	
						Message msg = new Message();
						msg.what=0;
						activity.dataHandler.sendMessage(msg);
					}
				}
			} catch(Exception e) {
				Message msg = new Message();
				msg.what=2;
				activity.dataHandler.sendMessage(msg);
			}
			try {
				// The wait follows each attempt, so the first request goes out at once and an
				// interrupt only shortens one wait.
				Thread.sleep(30000);
			} catch (Exception e) {
			}

		}
	}
}
