/*
 * Tests the address and credentials typed into the connection form by requesting getMAC.cgi on a
 * background thread. Errors go to the activity's handler as message 4 with a string resource id,
 * which SettingHandler shows as a toast. On success the server is saved as "self" and the
 * activity's loadDataTask is posted to run 300 ms later, starting the full download.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class LoginTestTask implements Runnable 
{
	final ConnectClickListener listener;
	LoginTestTask(ConnectClickListener listener)
	{
		this.listener=listener;
	}
	
	@Override
	public void run()
	{
		Message message=new Message();
		String ip=((EditText)listener.activity.findViewById(R.id.ipEdit)).getText().toString();
		String port=((EditText)listener.activity.findViewById(R.id.portEdit)).getText().toString();
		String user=((EditText)listener.activity.findViewById(R.id.userEdit)).getText().toString();
		String pwd=((EditText)listener.activity.findViewById(R.id.passEdit)).getText().toString();
		// An empty ip stops before any request; an empty port falls back to 80.
		if(ip.trim().equals(""))
		{
			message.obj=R.string.notenterip;
			message.what =4;
			listener.activity.searchHandler.sendMessage(message);
			return;
		}
		if(port.trim().equals(""))
			port = "80";
		try
		{
    		HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			client.getParams().setParameter( CoreConnectionPNames.SO_TIMEOUT, 15000);
			HttpGet request = new HttpGet("http://"+ip+":"+port+"/cgi-bin/getMAC.cgi");
			request.setHeader("Authorization", "Basic "+AppController.base64Encode(user+":"+pwd));
			HttpResponse response = client.execute(request);
			int responseCode=response.getStatusLine().getStatusCode();
    		if (responseCode == 200)
    		{
    			HttpEntity httpEntity = response.getEntity();
    			// A 200 reply without a body sends no message at all, so the dialogs stay open.
    			if (httpEntity != null)
    			{
			       	String result = EntityUtils.toString(httpEntity, "utf-8");
			       	Log.e("result========",result);
			       	// The reply must contain AdManager's label, unless that label is empty, in
			       	// which case any 200 reply with a body is accepted.
			       	if(result.indexOf(AdManager.getInstance().label)>-1||AdManager.getInstance().label.equals(""))
			       	{
			       		listener.activity.database.saveServer("self", ip, port, user, pwd);
		    			listener.activity.handler.postDelayed(listener.activity.loadDataTask, 300);
			       	}
			       	else
			       	{
						message.obj=R.string.vendorerr;
						message.what =4;
						listener.activity.searchHandler.sendMessage(message);
			       	}
    			}
    		}
    		else
    		{
    			message.obj=R.string.login_err;
    			message.what =4;
    			listener.activity.searchHandler.sendMessage(message);
    		}
		}
		catch(Exception err)
		{
			// Matched on the exception text, so any exception whose text contains "Timeout" shows
			// the timeout message.
			if(err.toString().indexOf("Timeout")>-1)
				message.obj=R.string.linktimeout;
			else
				message.obj=R.string.network_err;
			message.what =4;
       		listener.activity.searchHandler.sendMessage(message);
		}
	}
}
