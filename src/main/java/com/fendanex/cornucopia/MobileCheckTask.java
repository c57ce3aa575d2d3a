/*
 * Asks a remote check service whether this gateway may be used, sending its MAC, vendor, home id
 * and the device locale. It retries every 30 seconds until a 200 arrives. A trimmed body other
 * than "success", ignoring case, is sent after a further 30-second wait as message 0 to the
 * manager's handler, which passes it to AppController.showMessageAndExit.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;

import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class MobileCheckTask implements Runnable
{
	final HubManager controller;
	private final GatewayInfo info;
	MobileCheckTask(HubManager controller,GatewayInfo info)
	{
		this.controller=controller;
		this.info=info;
	}
	
	@Override
	public void run()
	{
		boolean flag=true;
		while(flag)
        {
				// Colons are stripped from the MAC, so "00:11:22" is sent as MAC=001122; home id
				// is trimmed, vendor is sent as is.
				String url="http://control.acme.example/cgi-bin/checkMobile.cgi?mvendor=Acme&MAC="+this.info.mac.trim().replace(":","")+"&VENDOR="+info.vendor+"&homeid="+this.info.homeId.trim()+"&lang="+Locale.getDefault().toString();
				try
				{
		    		HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
					client.getParams().setParameter( CoreConnectionPNames.SO_TIMEOUT, 30000);
					HttpGet request = new HttpGet(url);
					HttpResponse response=client.execute(request);
					HttpEntity entity = response.getEntity();
					int responseCode=response.getStatusLine().getStatusCode();
					if (responseCode == 200)
					{
				        if (entity != null)
				        {
			    			String result = EntityUtils.toString(entity, "utf-8");
			    			if(!result.trim().toLowerCase().equals("success"))
			    			{
								try
								{
									Thread.sleep(30000L);
								}
								catch(Exception err)
								{
									
								}
			    				Message msg=new Message();
			    				msg.obj=result;
			    				msg.what =0;
			    				controller.handler.sendMessage(msg);
			    			}
			    		}
						// A 200 ends the loop whether or not the check passed; exceptions and
						// other statuses fall through to the sleep and retry.
						break;
			    	}
				}
				catch(Exception err)
				{
					Log.e("control====mac",""+err.toString());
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
