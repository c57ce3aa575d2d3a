/*
 * Reads a camera's HTTP image stream and posts each complete JPEG image to statusHandler as a
 * Bitmap. It runs only while activity.worker is its own thread, so giving that field another value
 * stops it at the next check. A 401 reply posts message 2 and ends the task. When the server
 * closes the stream it reconnects, and any exception ends the task.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IpCamStreamTask implements Runnable {
    
    final IPCamActivity activity;
    
    IpCamStreamTask(final IPCamActivity _activity) {
        activity = _activity;
    }
    
    public void run() {
        
        Thread thisThread = Thread.currentThread();

        
        String streamUrl = activity.streamUrl;
        String authkey = "";
        // An Authorization header is sent unless both user and password are empty.
        if(!(activity.user.equals("") && activity.pass.equals(""))){
            authkey = AppController.base64Encode(activity.user+":"+activity.pass);
        }

        // These are the JPEG start-of-image and end-of-image markers; each frame is cut out of the
        // byte stream between them.
        int[] soi = {0xFF,0xD8};
        int[] eoi = {0xFF,0xD9};
        
        // The outer loop repeats only through the continue after a normally ended stream; every
        // other path reaches the break at its bottom.
        while(activity.worker == thisThread) {
            try {
                URL url = new URL(streamUrl);
                HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();

                if(! authkey.equals("")){
                    urlConn.setRequestProperty("Authorization", "Basic "+authkey);
                }
                urlConn.setRequestProperty("Connection", "Keep-Alive");
                urlConn.connect();
                
                // A 401 means the credentials were refused. Message 2 makes CameraHandler show the
                // login dialog, and the task stops instead of retrying.
                if( urlConn.getResponseCode() == 401 ){
                    
                    Message msg = new Message();
                    msg.what = 2;
                    activity.statusHandler.sendMessage(msg);
                    break;
                    
                }else{
                    
                    InputStream in = urlConn.getInputStream();
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    /** 是否為 soi */
                    int s = 0;
                    /** 是否為 eoi */
                    int e = 0;                    
                    
                    try {

                        // s and e carry over between reads, so a marker split across two 1024-byte
                        // reads is still matched.
                        while(activity.worker == thisThread) {
                    
                            byte[] buffer = new byte[1024];
                            int readLen = in.read(buffer);
                            // read blocks, so ownership is checked again after it returns, keeping
                            // a stopped worker from posting another frame.
                            if(activity.worker != thisThread) {
                                break;
                            }
                            
                            // -1 means the server closed the stream. The loop exits to the
                            // continue, which reconnects if this thread is still the worker.
                            if(readLen==-1){
                                bo.reset();
                                bo.close();
                                if(in != null)try{
                                    in.close();
                                }catch(Exception err){
                                }
                                break;
                            }else{
                                for(int i=0; i<readLen; i++) {
                                    
                                    // Java bytes are signed, so 0xFF arrives as -1, and adding 256
                                    // turns it back into 255 for comparison with the markers.
                                    int bt = buffer[i];
                                    if(bt < 0){
                                        bt = 256 + bt;
                                    }
                                    
                                    // Until both start bytes are seen, only marker bytes are kept.
                                    // FF then D8 raise s to 2, and anything else clears the
                                    // buffer. A second FF right after an FF keeps s at 1, so FF FF
                                    // D8 still starts a frame.
                                    if(s < 2){
                                        
                                        if( bt == soi[s] ){
                                            s++;
                                            bo.write(bt);
                                        }else{
                                            bo.reset();
                                            if(s == 1 && bt == soi[0]){
                                                s = 1;
                                                bo.write(bt);
                                            }else{
                                                s = 0;
                                            }
                                        }
                                    }else{
                                        // Inside a frame every byte is kept while e tracks
                                        // end-marker progress the same way, so FF FF D9 also ends
                                        // a frame.
                                        if( bt == eoi[e] ){
                                            e++;
                                        }else{
                                            if(e == 1 && bt == eoi[0]){
                                                e = 1;
                                            }else{
                                                e = 0;
                                            }
                                        }
                                        bo.write(bt);
                                        // With e at 2 the buffer holds one whole image from FF D8
                                        // to FF D9. It goes out as a message with what left at 0,
                                        // and both counters reset to look for the next start
                                        // marker.
                                        if(e > 1){


                                            byte [] byteArr = bo.toByteArray();
                                            // decodeByteArray returns null for bytes it cannot
                                            // decode, so the handler can receive a null image.
                                            Bitmap temp = BitmapFactory.decodeByteArray(byteArr,0,byteArr.length);

                                            Message msg = new Message();
                                            msg.obj = temp;
                                            activity.statusHandler.sendMessage(msg);

                                            bo.reset();
                                            s = 0;
                                            e = 0;
                                        }
                                    }
                                }
                            }
                        }
                        bo.reset();
                        bo.close();
                        urlConn.disconnect();
                        continue;
                    } catch(Exception e2) {
                        Log.e("eer","err_e:"+e2.getMessage());
                        urlConn.disconnect();
                    }
                }
            }catch(Exception e2){
                Log.e("eer","err_eee:"+e2.toString());
            }
            break;
        }
    }
}
