package com.fendanex.cornucopia;

import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Sends one stop request to the camera's SetPTZ.cgi endpoint, using the activity's user and
 * password and 5-second timeouts. The reply is ignored, and failures are only logged.
 */
class PtzStopTask implements Runnable {
    
    final IPCamActivity activity;
    
    PtzStopTask( final IPCamActivity _activity ) {
        activity = _activity;
    }
    
    public void run() {

        try{
            HttpClient httpclient = new DefaultHttpClient();
            // 設定連線超時
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            // 設定讀取超時
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
            
            // The port is added only when it is non-empty. With ip "cam" and port "81" the host
            // part is cam:81; with port "" it is just cam, which uses the default HTTP port.
            HttpGet httpget = new HttpGet("http://"+activity.ip+(activity.port.equals("")?"":":"+activity.port)+"/SetPTZ.cgi?Dir=Stop");
            httpget.setHeader("Authorization", "Basic "+AppController.base64Encode(activity.user+":"+activity.pass));
            
            httpclient.execute(httpget);
        }catch(Exception e){
            Log.e("control","err"+e.toString());
        }
    }
}
