/*
 * Updates the activity's video area on the handler's thread. Message 2 opens the login dialog with
 * the obj string, and any other message treats obj as a Bitmap frame. On the first frame it
 * inserts an ImageView at the top of the content layout and wires touch handling and a new gesture
 * detector. Every frame is then drawn into that first child.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImageUpdateHandler extends Handler {
	final AutomationActivity activity;

	ImageUpdateHandler(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void handleMessage(Message msg) 
	{
		if (msg.what == 2)
			activity.showLoginDialog((String)msg.obj);
		else {
			LinearLayout layout = (LinearLayout)activity.findViewById(R.id.content);
			ImageView videoImageView = null;
			if (!(layout.getChildAt(0) instanceof ImageView))
			{
				videoImageView = new ImageView(AppController.activity);
				videoImageView.setImageResource(R.drawable.menu_bg);
				layout.addView(videoImageView, 0);
				// Uses the content layout's declared height; for example, 600 gives a 300-pixel
				// image area.
				videoImageView.getLayoutParams().height = layout.getLayoutParams().height / 2;
				videoImageView.setOnTouchListener(activity.createTouchListener());
				videoImageView.setFocusable(true);
				videoImageView.setClickable(true);
				videoImageView.setLongClickable(true);
				// AutomationTouchListener reads this field on each touch, so creating the detector
				// after the listener has been attached still takes effect.
				activity.gestureDetector = new GestureDetector(new ActivityGestureListener(activity));
			}

			// Re-read from the layout so that the newly created view and an existing one go
			// through the same path.
			videoImageView = (ImageView)layout.getChildAt(0);
			videoImageView.setImageBitmap((Bitmap)msg.obj);
			videoImageView.invalidate();
		}
	}
}
