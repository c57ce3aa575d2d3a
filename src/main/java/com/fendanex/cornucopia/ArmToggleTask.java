/*
 * Toggles the arm mode of the server behind one floor entry off the UI thread and reports back
 * through the activity's handlers. It loads the saved server for the entry's home ("self" when the
 * home is empty), checks that the server answers, then sends a Mode.cgi request for the opposite
 * of the current armState. On success it flips armState and posts the clicked view to
 * statusHandler so its icon can change; a missing config or failed check asks checkHandler for a
 * login dialog, and any exception posts a timeout text.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;
import android.view.View;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class ArmToggleTask implements Runnable
{
	final ArmClickListener listener;
	private final FloorItem floorItem;
	private final View view;
	
	ArmToggleTask(ArmClickListener listener, FloorItem floorItem, View view)
	{
		this.listener = listener;
		this.floorItem = floorItem;
		this.view = view;
	}
	
	public void run() 
	{
		ServerConfig config = listener.activity.settings.loadServer(floorItem.home.equals("") ? "self" : floorItem.home);
		if (config == null)	{
            Message msg = new Message();
            msg.obj = floorItem.home;
            msg.what = 1;
			listener.activity.checkHandler.sendMessage(msg);
			return;
		}
		// An unreachable server is reported with the same what 1 message as missing credentials,
		// so the user is asked to log in again for this home.
		if (!listener.activity.checkServer(config.ip, config.port, config.user, config.pass)){
            Message msg = new Message();
            msg.obj = floorItem.home;
            msg.what = 1;
			listener.activity.checkHandler.sendMessage(msg);
			return;
		}
		
		try {
	        HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            Log.e("set", floorItem.armState + "--");
        	// "CDOFF" requests CDON; any other value, including the initial "CDON", requests
        	// CDOFF.
        	String url = "http://" + config.ip + ":" + config.port + "/cgi-bin/Mode.cgi?MODE=" + (floorItem.armState.equals("CDOFF") ? "CDON" : "CDOFF");
        	HttpGet get = new HttpGet(url);
        	Log.e("url", url);
			get.setHeader("Authorization", "Basic " + AppController.base64Encode(config.user + ":" + config.pass));
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
	    		Log.e("setArm", EntityUtils.toString(entity,"utf-8"));
			} else {
				Log.e("res", "null");
			}
            // armState changes only after execute returns without throwing; what 2 matches
            // FloorArmHandler's armed icon and what 1 its unarmed icon.
            Message msg = new Message();
            if (floorItem.armState.equals("CDOFF")) {
            	floorItem.armState = "CDON";
                msg.what = 2;
            } else {
            	floorItem.armState = "CDOFF";
                msg.what = 1;
            }
            msg.obj = view;
			listener.activity.statusHandler.sendMessage(msg);
		} catch (Exception e) {
            Log.e("set", "====" + e);
            Message msg = new Message();
			// what 2 on checkHandler closes the progress dialog and shows this text as a toast.
			msg.obj = (String)listener.activity.getResources().getText(R.string.linktimeout);
			msg.what = 2;
			listener.activity.checkHandler.sendMessage(msg);
		}
	}
}
