/*
 * Polls the gateway's getMAC.cgi every 30 seconds until it answers with HTTP 200, then passes the
 * gateway's identity on. Each pass builds a fresh GatewayInfo and sends a basic-auth GET with
 * 15-second connect and read timeouts. It reads the reply's key=value lines into homeId, vendor
 * and mac. After a 200 it starts the vendor check through the manager, then sensor polling from
 * the stored floor data, and the loop ends.
 */
package com.fendanex.cornucopia;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class ConnectTask implements Runnable
{
	final HubManager controller;
	private final ServerConfig cfg;
	
	ConnectTask(HubManager controller,ServerConfig cfg)
	{
		this.controller=controller;
		this.cfg=cfg;
	}
	
	//
	//Reads homeid, vendor and mac lines from getMAC.cgi
	//
	@Override
	public void run()
	{
		boolean flag=true;
		while(flag)
        {
			GatewayInfo info=new GatewayInfo(this.controller);
			String url="http://"+cfg.ip+":"+cfg.port+"/cgi-bin/getMAC.cgi";
			try
			{
	    		HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter( CoreConnectionPNames.SO_TIMEOUT, 15000);
				HttpGet request = new HttpGet(url);
				request.setHeader("Authorization", "Basic "+AppController.base64Encode(cfg.user+":"+cfg.pass));
				HttpResponse response=client.execute(request);
				HttpEntity entity = response.getEntity();
				int responseCode=response.getStatusLine().getStatusCode();
				// Only a 200 ends the loop; any other status falls through to the 30-second sleep
				// and retries with a new request.
				if (responseCode == 200)
				{
			        if (entity != null)
			        {
		    			String result = EntityUtils.toString(entity, "utf-8");
		    			// A body starting with "fail", in any case, leaves the info fields unset,
		    			// but the check and floor parsing below still run.
		    			if(!result.toLowerCase().startsWith("fail"))
		    			{
		    				String[] lines=AppController.splitText(result.trim(),"\n");
		    				for(int i=0;i<lines.length;i++)
		    				{
		    					// Each line is read as key=value; keys are compared ignoring case,
		    					// and values are kept as given.
		    					String[] parts=AppController.splitText(lines[i],"=");
		    					
		    					if(parts[0].toLowerCase().equals("homeid"))
		    						info.homeId=parts[1];
		    					if(parts[0].toLowerCase().equals("vendor"))
		    						info.vendor=parts[1];
		    					if(parts[0].toLowerCase().equals("mac"))
		    						info.mac=parts[1];
		    				}
		    			}
		    		}
			        controller.checkMobile(info);
			        controller.parseFloorData();
					break;
		    	}
			}
			catch(Exception err)
			{
				// After a failed attempt the shared database is reopened if it was closed, so the
				// next pass and later tasks can use it.
				if(!HubManager.storage.isDatabaseOpen())
					HubManager.storage=new DatabaseHelper( HubManager.activity);
				Log.e("control===mac",""+err.toString());
			}
			try
			{
				Thread.sleep(30000L);
			}
			catch(Exception err)
			{
				
			}
        }
	}

}
