/*
 * Turns a fling on the camera image into a pan command by picking a direction from the gesture's
 * start point, end point and velocity, then sending that direction's URL from the activity's
 * camera info.
 */
package com.fendanex.cornucopia;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CameraGestureListener extends GestureDetector.SimpleOnGestureListener{

    final IPCamActivity activity;

    public CameraGestureListener(IPCamActivity _activity){
        activity = _activity;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only if it travels more than 100 pixels along an axis at more than 100
        // pixels per second. Horizontal checks run first, so a diagonal fling that passes on both
        // axes pans sideways. For example, start x 300, end x 150 and velocity -800 send the left
        // URL.
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
            // 向左滑動
            activity.sendCommand(activity.cameraInfo.leftUrl);
            Log.e("MyGesture", activity.cameraInfo.rightUrl+"--");
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100) {
            // 向右滑動
            activity.sendCommand(activity.cameraInfo.rightUrl);
            Log.e("MyGesture", activity.cameraInfo.leftUrl+"--");
        }else if(e1.getY() - e2.getY()> 100 && Math.abs(velocityY)>100){
            //向上滑動
            activity.sendCommand(activity.cameraInfo.upUrl);
            Log.e("MyGesture", activity.cameraInfo.downUrl+"--");
        }else if(e2.getY() - e1.getY()> 100 && Math.abs(velocityY)>100){
            //向下滑動
            activity.sendCommand(activity.cameraInfo.downUrl);
            Log.e("MyGesture", activity.cameraInfo.upUrl+"--");
        }
        // Returns false for every fling, whether or not a command was sent.
        return false;
    }
}
