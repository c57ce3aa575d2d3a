/*
 * Fetches meter readings for MeterViewActivity until it is destroyed. Each cycle requests every
 * URL in turn with basic auth, 10-second timeouts and a half-second pause after each one, then
 * waits a minute. Replies hold CRLF-separated records of key=value lines, and for each record
 * containing KIND=Meter the unit and mvalue become a black TextView posted to the activity's
 * handler, with what choosing the grid row.
 */
package com.fendanex.cornucopia;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class MeterPollTask implements Runnable {
	final MeterViewActivity activity;
	private final String[] urls;
	private final ServerConfig server;

	MeterPollTask(MeterViewActivity activity, String [] urls, ServerConfig server) {
		this.activity=activity;
		this.urls=urls;
		this.server=server;
	}

	public void run() {

		while (!activity.isDestroyed()) {
			try {
				for (int i = 0; i < urls.length; i++) {
					// A failure on one URL is swallowed and the loop moves on to the next.
					try {
						HttpClient httpClient = new DefaultHttpClient();
						httpClient.getParams().setParameter("http.connection.timeout", 10000);
						httpClient.getParams().setParameter("http.socket.timeout", 10000);
						HttpGet get = new HttpGet(urls[i]);
						String auth = server.user + ":" + server.pass;
						get.setHeader("Authorization", "Basic " + AppController.base64Encode(auth));
						HttpResponse response = httpClient.execute(get);
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							String result = EntityUtils.toString(entity, "utf-8");
							// Replies starting with fail, in any case, are skipped.
							if(!result.substring(0, 4).toLowerCase().equals("fail")) {
								String [] recs=AppController.splitText(result.trim(), "\r\n");
								for(int j=0;j<recs.length;j++) {
									String varRec=recs[j];
									if(varRec.indexOf("KIND=Meter")==-1)
										continue;
									String [] vr=AppController.splitText(varRec.trim(), "\n"); 
									String unit="";
									String value="";
									for(int k=0;k<vr.length;k++) { 
										String [] k4v=AppController.splitText(vr[k], "="); 
										if(k4v[0].toLowerCase().equals("unit")) 
											unit=k4v[1]; 
										if(k4v[0].toLowerCase().equals("mvalue")) 
											value=k4v[1]; 
									} 
									TextView text=new TextView(activity);
									text.setText(value+" "+unit);
									text.setTextColor(Color.BLACK);
									Message msg = new Message();
									// The row follows the record's position among all records:
									// with exactly four records, record j fills row j, otherwise
									// row j-1, so with five records record 3 fills row 2.
									if(recs.length==4)
										msg.what=j;
									else
										msg.what=j-1;
									msg.obj=text;
									activity.dataHandler.sendMessage(msg);
								}
							}
						}
						Thread.sleep(500);
					} catch (Exception sle) {
			
					}

				}
				Thread.sleep(60000);
			} catch (Exception e) {
				Log.e("meter", e.toString());
			}
		}
	}
}
