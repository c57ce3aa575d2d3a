package com.fendanex.cornucopia;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {

	final AutomationActivity activity;
	
	public ActivityGestureListener(AutomationActivity activity) {
		this.activity = activity;
	}
    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2,  
            float velocityX, float velocityY) {  
        // A fling counts only past 100 pixels of travel and 100 per second of speed on that axis.
        // Left sends cameraInfo.leftUrl, right rightUrl, up upUrl and down downUrl; horizontal checks win.
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
        	activity.sendCommand(activity.cameraInfo.leftUrl);
        } else if (e2.getX() - e1.getX() > 100&& Math.abs(velocityX) > 100) {

        	activity.sendCommand(activity.cameraInfo.rightUrl);

        } else if (e1.getY() - e2.getY() > 100&& Math.abs(velocityY) > 100) {

        	activity.sendCommand(activity.cameraInfo.upUrl);

        } else if (e2.getY() - e1.getY() > 100&& Math.abs(velocityY) > 100) {

        	activity.sendCommand(activity.cameraInfo.downUrl);

        }

        // Returning false leaves the fling unconsumed.
        return false;  
    }  
}
