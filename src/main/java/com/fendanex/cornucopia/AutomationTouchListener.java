/*
 * Forwards each touch on the view it is attached to into the activity's gesture detector, and
 * returns whether the detector consumed the event.
 */
package com.fendanex.cornucopia;

import android.view.MotionEvent;
import android.view.View;

class AutomationTouchListener implements View.OnTouchListener {
	final AutomationActivity activity;

  AutomationTouchListener(AutomationActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    // Reads gestureDetector from the activity on every touch, so a detector that is replaced later
    // is still used.
    return this.activity.gestureDetector.onTouchEvent(event);
  }
}
