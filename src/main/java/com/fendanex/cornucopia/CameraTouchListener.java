/*
 * Forwards every touch on the camera view to the activity's gesture detector and returns its
 * result, so flings become pan commands.
 */
package com.fendanex.cornucopia;

import android.view.MotionEvent;
import android.view.View;

class CameraTouchListener implements View.OnTouchListener {
    
    final IPCamActivity activity;
    
    CameraTouchListener( final IPCamActivity _activity ) {
        activity = _activity;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
