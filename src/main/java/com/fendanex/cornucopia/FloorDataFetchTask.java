/*
 * Downloads and caches a server's data once a login has succeeded. Using the saved server for
 * home, it requests six resources in a fixed order and stores each body under the matching table
 * key: the plain name for the empty home, otherwise home + "_" + name. After the loop it restarts
 * the HubManager instance and posts what 0 with a bundle that opens floor "0" of that home. Any
 * exception posts what 2 with the timeout text instead.
 */
package com.fendanex.cornucopia;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class FloorDataFetchTask implements Runnable
{
	final FloorLoginSuccessTask successTask;
	private final String home;
	
	FloorDataFetchTask(FloorLoginSuccessTask successTask, String home)
	{
		this.successTask = successTask;
		this.home = home;
	}
	
	public void run() {
    	// home is passed unchanged here, with no "self" substitution for the empty home.
    	ServerConfig config = successTask.loginTask.activity.settings.loadServer(home);
    	String[] urls = new String[]{
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/Get.cgi?get=SET",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/Get.cgi?get=CAMERA",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=scene&R=0",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getFamilyData.cgi",
    		"http://" + config.ip + ":" + config.port + "/cgi-bin/getDB.cgi?TN=RMCTR&R=0"
    	};
    	// tables[i] must stay aligned with urls[i]; e.g. home "h1" stores the second response
    	// under "h1_CAMERA".
    	String[] tables = new String[]{
    			(home.equals("") ? "SET" : home + "_SET"),
    			(home.equals("") ? "CAMERA" : home + "_CAMERA"),
    			(home.equals("") ? "FLOORDATA" : home + "_FLOORDATA"),
    			(home.equals("") ? "SCENE" : home + "_SCENE"),
    			(home.equals("") ? "FAMILY" : home + "_FAMILY"),
    			(home.equals("") ? "RMCTR" : home + "_RMCTR")
    	};
    	
    	try {
    		// Each request uses a fresh client with 10-second timeouts; one failure ends the loop,
    		// leaving earlier tables replaced and later ones as they were.
    		for (int i = 0; i < urls.length; i++){
    	    	HttpClient client = new DefaultHttpClient();
    			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
    			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
    			HttpGet get = new HttpGet(urls[i]);
				get.setHeader("Authorization", "Basic " + AppController.base64Encode(config.user + ":" + config.pass));
    			HttpResponse response = client.execute(get);
    			HttpEntity entity = response.getEntity();
    			// Only a 200 response with a body touches the cache; any other response keeps the
    			// old record.
    			if (entity != null && response.getStatusLine().getStatusCode() == 200) {
    				String result = EntityUtils.toString(entity,"utf-8");
    				// The old record is removed first, so a body that starts with "fail" in any
    				// case leaves the table empty.
    				successTask.loginTask.activity.settings.deleteKind(tables[i]);
    	    		if (!result.toLowerCase().startsWith("fail")) successTask.loginTask.activity.settings.saveKind(tables[i], result);
    			}
    		}
    		HubManager.getInstance(null).restart();
    		
            Bundle bundle = new Bundle();
        	bundle.putString("floor", "0");
        	bundle.putString("home", home);
            Message msg = new Message();
            msg.obj = bundle;
            msg.what = 0;
			successTask.loginTask.activity.checkHandler.sendMessage(msg);
    	} catch (Exception e) {
    		Message msg = new Message();
			msg.obj = (String)successTask.loginTask.activity.getResources().getText(R.string.linktimeout);
			msg.what = 2;
			successTask.loginTask.activity.checkHandler.sendMessage(msg);
    	}		
	}
}
