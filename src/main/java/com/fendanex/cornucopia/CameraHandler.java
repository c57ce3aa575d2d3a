/*
 * Applies stream results to the camera screen on the handler's thread. Message code 2 opens the
 * login prompt, and every other message is taken as a decoded frame. The frame's Bitmap goes into
 * an image view that is built on the first frame and reused for every later one.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class CameraHandler extends Handler {
    
    final IPCamActivity activity;
    
    CameraHandler(final IPCamActivity _activity) {
        activity = _activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            activity.showLoginDialog();
        }else{
            // 更新畫面
            
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.content);
            // Index 0 of the content layout holds the frame view. It is created only while that
            // slot holds something else, so the listener and detector setup below runs once.
            if(!(layout.getChildAt(0) instanceof ImageView)){
                ImageView iv = new ImageView(AppController.activity);
                iv.setImageResource(R.drawable.menu_bg);
                layout.addView(iv,0);
                // Sizing has to come after addView, because the view has no layout params until it
                // is added or given some.
                iv.getLayoutParams().width = AdManager.getInstance().getScreenWidth();
                iv.getLayoutParams().height = AdManager.getInstance().getScreenHeight();
                
                iv.setOnTouchListener(activity.createTouchListener());
                iv.setFocusable(true);
                // Being clickable lets the view keep getting the rest of a touch sequence, so the
                // detector sees the move and up events that make a fling.
                iv.setClickable(true);
                iv.setLongClickable(true);
                
                // The detector that CameraTouchListener forwards to is created in the same call
                // that attaches that listener, before any touch can arrive.
                activity.gestureDetector = new GestureDetector(new CameraGestureListener(activity));
            }
            ImageView iv = (ImageView) layout.getChildAt(0);
            iv.setImageBitmap((Bitmap) msg.obj);
            iv.invalidate();
        }
    }
}
