/*
 * Fetches the list of stored position records for the activity's id from the configured server and
 * reports back through historyHandler. It sends the response text as message 0, or message 2 on
 * any exception.
 */
package com.fendanex.cornucopia;

import android.os.Message;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

class HistoryFetchTask implements Runnable {
    
    final GPSHistoryActivity activity;
    private final ServerConfig server;
    
    HistoryFetchTask(final GPSHistoryActivity _activity, ServerConfig _server) {
        activity = _activity;
        server = _server;
    }
    
    public void run() {
        
        try{
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
            
            // Asks getDBList.cgi for table "pos_<id>" with R=1, authenticating with the server
            // config's credentials rather than the activity's.
            HttpGet httpGet = new HttpGet("http://"+server.ip+":"+server.port+"/cgi-bin/getDBList.cgi?TN=pos_"+activity.id+"&R=1");
            httpGet.setHeader("Authorization", "Basic "+AppController.base64Encode(server.user+":"+server.pass));
            // The status code is not checked; whatever body comes back is passed on as the list
            // text.
            HttpResponse resp = httpClient.execute(httpGet);
            
            HttpEntity entity = resp.getEntity();
            // With no entity, no message is sent, so the handler neither cancels the loading
            // dialog nor fills the list.
            if(entity != null) {
                String data = EntityUtils.toString(entity,"utf-8");
                
                Message msg = new Message();
                msg.obj = data;
                msg.what = 0;
                activity.historyHandler.sendMessage(msg);
            }
        }catch(Exception e){
            Message msg = new Message();
            msg.what = 2;
            activity.historyHandler.sendMessage(msg);
        }
    }
}
