/*
 * Sends one camera control request: a GET to the given URL, using Basic authentication from the
 * activity's user and password. For two camera ids it then asks the activity to schedule a stop.
 */
package com.fendanex.cornucopia;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class ControlRequestTask implements Runnable {
    
    final IPCamActivity activity;
    private final String url;
    
    ControlRequestTask( final IPCamActivity _activity, final String _url ) {
        activity = _activity;
        url = _url;
    }
    
    public void run() {
        
        try{
            HttpClient httpclient = new DefaultHttpClient();
            // 設定連線超時
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            // 設定讀取超時
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            
            HttpGet httpget = new HttpGet(url);
            httpget.setHeader("Authorization", "Basic "+AppController.base64Encode(activity.user+":"+activity.pass));
            
            // The response is never read; only getting past this line without an exception
            // matters.
            httpclient.execute(httpget);
            
            // A stop is scheduled only after the request succeeds, because any failure jumps
            // straight to the empty catch.
            if(activity.camId.equals("841")){
                activity.delayedMoveStop();
            }
            if(activity.camId.equals("844")){
                activity.delayedPtzStop();
            }
            
        }catch(Exception err){
            // response error
        }
    }
}
