package com.fendanex.cornucopia;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final RemoteControlActivity activity;
	GestureTouchListener(RemoteControlActivity activity){
		this.activity = activity;
	}

    public boolean onTouch(View v, MotionEvent event) {
        // gestureDetector must already be set; CameraFrameHandler sets it when it adds the image view.
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
