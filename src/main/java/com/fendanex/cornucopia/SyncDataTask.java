/*
 * Refreshes the stored floor and setup data from the self server, then starts the gateway
 * connection. Both GETs must finish without an exception for a round to succeed; otherwise it
 * waits 30 seconds and retries both. On success it calls connectDevice with the self server and
 * sends message 3, which closes the updating dialog that startDataSync opened.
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

class SyncDataTask implements Runnable 
{
	final HubManager controller;
	SyncDataTask(HubManager controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void run()
	{
		boolean flag=true;
		while(flag)
        {
        	// Reloaded each round, so a server saved during the retries is used by the next
        	// attempt.
        	ServerConfig setCfg=HubManager.storage.loadServer("self");
        	String[] urls={"http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/Get.cgi?get=SET"};
        	String[] kinds={"FLOORDATA","SET"};
			try
			{
				for(int i=0;i<urls.length;i++)
				{
		    		HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
					client.getParams().setParameter( CoreConnectionPNames.SO_TIMEOUT, 15000);
					HttpGet getRequest = new HttpGet(urls[i]);
					getRequest.setHeader("Authorization", "Basic "+AppController.base64Encode(setCfg.user+":"+setCfg.pass));
					HttpResponse response = client.execute(getRequest);
					HttpEntity getResponseEntity = response.getEntity();
		    		if (getResponseEntity != null && response.getStatusLine().getStatusCode() == 200)
		    		{
		    			String result = EntityUtils.toString(getResponseEntity, "utf-8");
		    			// A 200 reply replaces the kind, a reply starting with "fail" leaves it
		    			// deleted, and other statuses keep the old data.
		    			HubManager.storage.deleteKind(kinds[i]);
		    			if(!result.toLowerCase().startsWith("fail"))
		    				HubManager.storage.saveKind(kinds[i], result);
		    		}
				}
				flag=false;
				controller.connectDevice(HubManager.storage.loadServer("self"));
				Message msg=new Message();
				msg.what=3;
				controller.handler.sendMessage(msg);
				break;
			}
			catch(Exception err)
			{
				Log.e("getData1",err.toString());
				try
				{
					Thread.sleep(30000L);
				}
				catch(Exception e)
				{
				}
			}
        }
	}
}
