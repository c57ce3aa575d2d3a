/*
 * Downloads the full configuration from the self server into the settings activity's database,
 * then restarts the hub manager. Six GETs run in order, and each reply is stored under the kind at
 * the same index, so the two arrays must stay aligned. Afterward the version is saved, the
 * database closed and HubManager restarted. The activity's handler then gets 2, which finishes the
 * screen, when AppController reports a current activity; otherwise it gets 1, which opens the grid
 * screen. Any exception aborts the remaining downloads and sends 4 with a timeout or network-error
 * string.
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

class LoadDataTask implements Runnable 
{
	final SettingActivity activity;
	LoadDataTask(SettingActivity activity) 
	{
		this.activity=activity;
	}
	@Override
	public void run()
	{
		ServerConfig setCfg=this.activity.database.loadServer("self");
    	String[] urls={"http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/Get.cgi?get=SET","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/Get.cgi?get=CAMERA","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/getDB.cgi?TN=scene&R=0","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/getFamilyData.cgi","http://"+setCfg.ip+":"+setCfg.port+"/cgi-bin/getDB.cgi?TN=RMCTR&R=0"};
    	String[] kinds={"FLOORDATA","SET","CAMERA","SCENE","FAMILY","RMCTR"};
		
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
	    		// A non-200 or bodiless reply skips that kind and keeps its old data.
	    		if (getResponseEntity != null && response.getStatusLine().getStatusCode() == 200)
	    		{
	    			String result = EntityUtils.toString(getResponseEntity, "utf-8");
	    			// Old data is deleted on every 200 reply, so a reply starting with "fail"
	    			// leaves that kind empty rather than stale.
	    			this.activity.database.deleteKind(kinds[i]);
	    			if(!result.toLowerCase().startsWith("fail"))
	    				this.activity.database.saveKind(kinds[i], result);
	    		}
			}
			this.activity.database.saveVersion(this.activity.version);
    		Message message = new Message();
			try
			{
				this.activity.database.close();
				HubManager.getInstance(null).restart();
			}
			catch(Exception err)
			{
				Log.e("restartDevice","===="+":"+err.toString());
			}
			if(AppController.getInstance().getCurrentActivity()!=null)
			{
				message.what =2;
				this.activity.searchHandler.sendMessage(message);
			}
			else
			{
				message.what =1;
				this.activity.searchHandler.sendMessage(message);
			}
		}
		catch(Exception err)
		{
			Message  message = new Message();
			// A timeout is recognised only by "Timeout" appearing in the exception text.
			if(err.toString().indexOf("Timeout")>-1)
				message.obj=R.string.linktimeout;
			else
				message.obj=R.string.network_err;
			message.what =4;
			this.activity.searchHandler.sendMessage(message);
		}
    
	}
}
