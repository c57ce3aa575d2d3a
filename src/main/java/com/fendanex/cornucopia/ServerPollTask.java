/*
 * Polls a list of status urls with HTTP Basic auth taken from config until the activity is
 * destroyed, sleeping a minute after each round. Each response is split into records keyed by zid
 * and ch. A record whose key is in activity.statusMap updates that DeviceItem's value and state
 * and posts it to activity.statusHandler. Errors on one url are swallowed so the other urls still
 * run. An exception outside that per-url handling, such as an interrupted sleep or an empty url
 * array, ends the loop and posts a network error text to activity.errorHandler.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ServerPollTask implements Runnable {
	private final String[] urls;
	private final ServerConfig config;
	final AutomationActivity activity;
	
	ServerPollTask(AutomationActivity activity, String[] urls,ServerConfig config) {
		this.activity = activity;
		this.urls = urls;
		this.config = config;
	}
	
	@Override
	public void run() {
		try {

			// polls every url once a minute and pushes device status updates
			while (!activity.isDestroyed()) {
				
				Log.e("url",urls[0] + "==");
				
				for (int i = 0; i < urls.length; ++i) {
					try {
						// A new client is made for every request.
						HttpClient client = new DefaultHttpClient();
						HttpGet get = new HttpGet(urls[i]);
						// The credentials are sent as "user:pass" in base64.
						get.setHeader(
								"Authorization",
								"Basic "
										+ AppController
												.base64Encode(config.user
														+ ":"
														+ config.pass));
						HttpResponse response = client.execute(get);
						
						HttpEntity resEntity = response.getEntity();
						
						if (resEntity != null) { 

							
							String res = EntityUtils.toString(resEntity,"utf-8");

							// Responses starting with "fail" in any case are skipped; a body
							// shorter than four characters makes substring throw, which drops that
							// url for this round.
							if (!res.substring(0, 4).toLowerCase().equals("fail")) {


								// records are separated by CRLF, fields by LF, as key=value
								String[] msgList = AppController.splitText(res.trim(), "\r\n");
								
								for (int ml = 0; ml < msgList.length; ml++) {
						
									String[] itemarray = AppController.splitText(msgList[ml].trim(), "\n");

									String zone = "";
									String value = "";
									String status = "";
									String channel = "";
									
									for (int k = 0; k < itemarray.length; k++) {
										
										String[] itemValue = AppController.splitText(itemarray[k],"=");
										if (itemValue[0].toLowerCase().equals("zid"))
										{
											zone = itemValue[1];
										}
										if (itemValue[0].toLowerCase().equals("value"))
										{
											value = itemValue[1].toLowerCase();
										}
										if (itemValue[0].toLowerCase().equals("status"))
										{
											status = itemValue[1];
										}
										if (itemValue[0].toLowerCase().equals("ch"))
										{
											channel = itemValue[1];
										}
									}
									
									// A record without ch uses channel "1", so zid=12 alone looks
									// up "12_1".
									if (channel.equals(""))
									{
										channel = "1";
									}
									
									Object obj = activity.statusMap.get(zone+"_"+channel);

									// Records for zones not in statusMap are ignored.
									if (obj != null) {
										Log.e("ch","====");
										Log.e("update",zone);
										
										DeviceItem item = (DeviceItem) obj;
										// The value was lowercased while parsing; the status is
										// stored exactly as received.
										item.value = value;
										item.state = status;
										Message msg = new Message();
										msg.obj = item;
										activity.statusHandler.sendMessage(msg);
									}
									
								}
	
							}
						}
					} catch (Exception ex) {
					}
				}

				// Interrupting this sleep leaves through the outer catch, which reports a network
				// error.
				Thread.sleep(60 * 1000);
			}

		} catch (Exception ex) {
			Message msg = new Message();
			msg.obj = (String) activity.getResources().getText(R.string.network_err);
			activity.errorHandler.sendMessage(msg);
		}
	}
}
