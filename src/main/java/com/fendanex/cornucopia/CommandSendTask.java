package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class CommandSendTask implements Runnable {
	final RemoteControlActivity activity;
    private final String url;

    CommandSendTask(RemoteControlActivity activity, String url) {
    	this.activity = activity;
        this.url = url;
    }

    /**
     * GETs url with basic auth built as cameraUser:cameraPass and 5 s timeouts. The response is
     * ignored and any failure is dropped.
     */
    public void run() {
        try {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.connection.timeout", 5000);
            client.getParams().setParameter("http.socket.timeout", 5000);
            HttpGet httpget = new HttpGet(this.url);
            httpget.setHeader("Authorization", "Basic " + AppController.base64Encode(this.activity.cameraUser + ":" + this.activity.cameraPass));
            client.execute(httpget);
            // delayedMoveStop runs only after the request returns, and only when cameraId, the
            // selected camera id, is "841".
            if (this.activity.cameraId.equals("841")) {
                this.activity.delayedMoveStop();
            }
        } catch (Exception e) {
        }
    }
}
