/*
 * Polls the status of one floor's sensors and reports triggered ones to the UI. The setup data is
 * split into records, and each record into key=value lines. Records whose kind contains "sensor"
 * are kept in a map by zid, and their zids are joined into a comma list. If any were found,
 * Status.cgi is queried with that list every 10 seconds while the manager's running flag is set.
 * Each reply record with status 2 is sent to the manager's handler as message 1, which raises an
 * alarm notification.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

//
//Constant Poll Devices
//
class SensorPollTask implements Runnable
{
	final HubManager controller;
	private final ServerConfig cfg;
	private final String sensorData;
	private final String floor;
	private final String home;
	SensorPollTask(HubManager controller,String sensorData,ServerConfig cfg,String floor,String home)
	{
		this.controller=controller;
		this.sensorData=sensorData;
		this.cfg=cfg;
		this.floor=floor;
		this.home=home;
	}
	@Override
	public void run()
	{
		// Records are split on CRLF and fields within a record on bare newlines, so the data must
		// use both separators.
		String[] lines=AppController.splitText(this.sensorData.trim(),"\r\n");
		String zids="";
		HashMap hash=new HashMap();
		for(int i=0;i<lines.length;i++)
		{
			String[] pieces=AppController.splitText(lines[i].trim(),"\n");
			SensorInfo device=new SensorInfo(this.controller);
			try
			{
				for(int t=0;t<pieces.length;t++)
				{
					String[] items=AppController.splitText(pieces[t],"=");
					if(items[0].toLowerCase().equals("zid"))
						device.zid=items[1];
					if(items[0].toLowerCase().equals("kind"))
						device.kind=items[1].toLowerCase();
					if(items[0].toLowerCase().equals("alias"))
						device.alias=items[1];
				}
				// Kind was lower-cased above, so "DoorSensor" matches; devices of other kinds are
				// never polled.
				if(device.kind.indexOf("sensor")>-1)
				{
					hash.put(device.zid, device);
					// Example: zids 3 and 7 give "3,7,", and the trailing comma goes into the
					// query.
					zids=zids+device.zid+",";
				}
			}
			catch(Exception err)
			{
				Log.e("tttt",err.toString()+"===");
			}
		}
		// With no sensors the thread ends at once.
		if(!zids.equals(""))
    	{
			String url="http://"+cfg.ip+":"+cfg.port+"/cgi-bin/Status.cgi?ZID="+zids;
			while(this.controller.running)
			{
				try
	            {
	        		HttpClient client = new DefaultHttpClient();
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
					client.getParams().setParameter( CoreConnectionPNames.SO_TIMEOUT, 15000);
					HttpGet request = new HttpGet(url);
					request.setHeader("Authorization", "Basic "+AppController.base64Encode(cfg.user+":"+cfg.pass));
					HttpResponse httpResponse=client.execute(request);
					HttpEntity entity = httpResponse.getEntity();
	    			if (entity != null)
	    			{
		    			String result = EntityUtils.toString(entity, "utf-8");
		    			// A reply beginning with "fail", in any case, is ignored for that round.
		    			if(!result.substring(0,4).toLowerCase().equals("fail"))
		    			{
		    				lines=AppController.splitText(result.trim(),"\r\n");
		    				for(int i=0;i<lines.length;i++)
		    				{
		    					String[] pieces=AppController.splitText(lines[i].trim(),"\n");
		    					String zid="";
		    					String value="";
		    					String status="";
		    					for(int t=0;t<pieces.length;t++)
		    					{
		    						String[] items=AppController.splitText(pieces[t],"=");
		    						if(items[0].toLowerCase().equals("zid"))
		    							zid=items[1];
		    						if(items[0].toLowerCase().equals("value"))
		    							value=items[1].toLowerCase();
		    						if(items[0].toLowerCase().equals("status"))
		    							status=items[1];
		    					}
		    					
		    					// Only status 2 triggers a report, and a sensor is reported again
		    					// on every round it stays at 2.
		    					if(status.equals("2"))
		    					{
		    						SensorInfo device=(SensorInfo)hash.get(zid);
		    						// floor and home are set on the SensorInfo held in the map, so
		    						// each message carries that same object.
		    						device.floor=this.floor;
		    						device.home=this.home;
		    		    			Message msg=new Message();
		    		    			msg.what=1;
		    		    			msg.obj=device;
		    		    			controller.handler.sendMessage(msg);
		    					}
		    					
		    				}
		    			}
	    			}
	            }
	            catch(Exception err)
	            {
	            	Log.e("err",err.toString()+"+==");
	            }
				try
				{
					// An interrupt from restart ends this sleep early; the loop then exits if
					// running is false by then.
					Thread.sleep(10000L);
				}
				catch(Exception err)
				{
					
				}
			}
		}
	}

}
