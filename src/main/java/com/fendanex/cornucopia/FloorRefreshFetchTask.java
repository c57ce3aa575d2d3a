/*
 * Re-downloads one home's cached tables off the UI thread when its refresh button is pressed. It
 * loads the saved server ("self" for the empty home) and checks it; either step failing posts what
 * 1 so checkHandler asks for a login. It then fetches six resources, floor data first, and
 * replaces each matching table. Completion posts what -1, which FloorMessageHandler handles only
 * by cancelling the progress dialog, and any exception posts what 2 with the timeout text.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class FloorRefreshFetchTask implements Runnable
{
	final FloorRefreshClickListener listener;
	private final String home;
	
	FloorRefreshFetchTask(FloorRefreshClickListener listener, String home)
	{
		this.listener = listener;
		this.home = home;
	}
	
	public void run()
	{
		ServerConfig config = listener.activity.settings.loadServer(home.equals("") ? "self" : home);
		if (config == null)	{
            Message msg = new Message();
            msg.obj = home;
            msg.what = 1;
			listener.activity.checkHandler.sendMessage(msg);
			return;
		}
		if (!listener.activity.checkServer(config.ip, config.port, config.user, config.pass)){
            Message msg = new Message();
            msg.obj = home;
            msg.what = 1;
			listener.activity.checkHandler.sendMessage(msg);
			return;
		}
		
		// The order differs from FloorDataFetchTask, so urls[i] and tables[i] must be kept paired
		// when either list is edited.
		String[] urls = new String[]{
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0",		    			
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/Get.cgi?get=SET",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/Get.cgi?get=CAMERA",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=scene&R=0",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getFamilyData.cgi",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=RMCTR&R=0"
    	};
    	String[] tables = new String[]{
    			(home.equals("") ? "FLOORDATA" : home + "_FLOORDATA"),
    			(home.equals("") ? "SET" : home + "_SET"),
    			(home.equals("") ? "CAMERA" : home + "_CAMERA"),
    			(home.equals("") ? "SCENE" : home + "_SCENE"),
    			(home.equals("") ? "FAMILY" : home + "_FAMILY"),
    			(home.equals("") ? "RMCTR" : home + "_RMCTR")
    	};
    	
    	try {
    		// Each request uses a fresh client with 15-second timeouts; an exception ends the
    		// loop, leaving later tables as they were.
    		for (int i = 0; i < urls.length; i++){
    	    	HttpClient client = new DefaultHttpClient();
    			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
    			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
    			HttpGet get = new HttpGet(urls[i]);
				get.setHeader("Authorization", "Basic " + AppController.base64Encode(config.user + ":" + config.pass));
    			HttpResponse response = client.execute(get);
    			HttpEntity entity = response.getEntity();
    			if (entity != null && response.getStatusLine().getStatusCode() == 200) {
    				String result = EntityUtils.toString(entity,"utf-8");
    				// Deleting before saving means a body that starts with "fail" leaves the table
    				// empty rather than holding old data.
    				listener.activity.settings.deleteKind(tables[i]);
    				if (!result.toLowerCase().startsWith("fail")) listener.activity.settings.saveKind(tables[i], result);
    			}
    		}
    		// Unlike the post-login fetch, this path neither restarts HubManager nor opens a
    		// floor.
    		Message msg = new Message();
			msg.what = -1;
			listener.activity.checkHandler.sendMessage(msg);
    	} catch (Exception e) {
    		Log.e("refreash", "====" + e);
            Message msg = new Message();
			msg.obj = (String)listener.activity.getResources().getText(R.string.linktimeout);
			msg.what = 2;
			listener.activity.checkHandler.sendMessage(msg);
    	}
	}
}
