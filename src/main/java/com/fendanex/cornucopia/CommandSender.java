/*
 * Runnable that sends one device command as an HTTP GET on a background thread and reports
 * failures through the controller's handler. It authenticates with Basic credentials taken from
 * the controller's settings. Replies starting with "success" post nothing. Exceptions, empty
 * responses and other failed replies post message 0, and replies containing "fail:501" post
 * message 1.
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

class CommandSender implements Runnable {
	final DeviceController controller;
	private final String url;

	CommandSender(DeviceController deviceController, String url) {
		controller = deviceController;
		this.url=url;
	}

	public void run()  {
	      try {
              HttpClient client = new DefaultHttpClient();
              // Both the connect and the read timeout are 15000 ms, so an unreachable device ends
              // in the catch block after about 15 seconds per phase.
              client.getParams().setParameter("http.connection.timeout", 15000);
              client.getParams().setParameter("http.socket.timeout",15000);

              HttpGet getRequest = new HttpGet(url);
              Log.e("sendcommand",url);
                  String credential = controller.settings.user+":"+controller.settings.pass;
                  // The header value is "Basic " followed by the encoding of "user:pass"; for
                  // example, user admin and pass 1234 encode "admin:1234".
                  getRequest.setHeader("Authorization", "Basic "+  AppController.base64Encode(credential));
              HttpResponse getResponse = client.execute(getRequest);
              final HttpEntity entity = getResponse.getEntity();

              if (entity != null) {
                  final String result = EntityUtils.toString(entity, "utf-8");
            	  Log.e("result",result+"--");
                  // any reply not starting with "success" is reported; "fail:501" means a device error
                  if (result.toLowerCase().trim().indexOf("success")!=0){
                	  Message msg=new Message();
                	  // The reply is lowercased before this check, so "FAIL:501" anywhere in the
                	  // body also gives what=1.
                	  if (result.toLowerCase().indexOf("fail:501")>-1){
	                	  msg.what=1;	                
                	  }
                	  else{
                		  msg.what=0;  
                	  }        	  
                	  controller.handler.sendMessage(msg);	                  
                  }
              }
              else{
            	  Message msg=new Message();
            	  msg.what=0; 
            	  controller.handler.sendMessage(msg);
              }      
          } catch (Exception e) {
              Log.e("control",e.toString()+"==");
              Message msg=new Message();
              msg.what=0; 
              controller.handler.sendMessage(msg);
          }
	}
}
