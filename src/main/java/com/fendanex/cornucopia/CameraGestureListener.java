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
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
            // 向左滑動
            activity.sendCommand(activity.cameraInfo.ip);
            Log.e("MyGesture", activity.cameraInfo.port+"--");
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100) {
            // 向右滑動
            activity.sendCommand(activity.cameraInfo.port);
            Log.e("MyGesture", activity.cameraInfo.ip+"--");
        }else if(e1.getY() - e2.getY()> 100 && Math.abs(velocityY)>100){
            //向上滑動
            activity.sendCommand(activity.cameraInfo.user);
            Log.e("MyGesture", activity.cameraInfo.pass+"--");
        }else if(e2.getY() - e1.getY()> 100 && Math.abs(velocityY)>100){
            //向下滑動
            activity.sendCommand(activity.cameraInfo.pass);
            Log.e("MyGesture", activity.cameraInfo.user+"--");
        }
        return false;
    }
}
