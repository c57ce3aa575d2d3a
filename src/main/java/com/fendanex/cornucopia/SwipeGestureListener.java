package com.fendanex.cornucopia;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings on the camera image into pan commands. Each fling sends at most one of cameraInfo's
 * left, right, up or down URLs through the activity's sendCommand.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final RemoteControlActivity activity;
	public SwipeGestureListener(RemoteControlActivity activity){
		this.activity = activity;
	}

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal flings are checked first. A fling must travel over 100 px and exceed 100 px/s
        // on that axis; e.g. a move of 150 px left at 300 px/s sends leftUrl even if it also moved
        // up.
        if (e1.getX() - e2.getX() > 100.0f && Math.abs(velocityX) > 100.0f) {
            this.activity.sendCommand(this.activity.cameraInfo.leftUrl);
        } else if (e2.getX() - e1.getX() > 100.0f && Math.abs(velocityX) > 100.0f) {
            this.activity.sendCommand(this.activity.cameraInfo.rightUrl);
        } else if (e1.getY() - e2.getY() > 100.0f && Math.abs(velocityY) > 100.0f) {
            this.activity.sendCommand(this.activity.cameraInfo.upUrl);
        } else if (e2.getY() - e1.getY() > 100.0f && Math.abs(velocityY) > 100.0f) {
            this.activity.sendCommand(this.activity.cameraInfo.downUrl);
        }
        return false;
    }
}
