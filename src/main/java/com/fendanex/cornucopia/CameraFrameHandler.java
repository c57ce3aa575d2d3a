/*
 * Handler for the camera screen. Message code 2 asks the activity for credentials for the URL in
 * obj. Any other code is treated as a frame, with a Bitmap in obj. The first frame inserts an
 * ImageView at the top of the content layout, sized to half its height, with touch input wired to
 * swipe gestures; later frames reuse that view.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

class CameraFrameHandler extends Handler {
	final RemoteControlActivity activity;
	CameraFrameHandler(RemoteControlActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message message) {
        if (message.what == 2) {
            this.activity.showLoginDialog((String) message.obj);
            return;
        }
        LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.content);
        // The view is built once. Later messages find the ImageView at index 0 and skip this
        // block.
        if (!(layout.getChildAt(0) instanceof ImageView)) {
            ImageView imageView = new ImageView(AppController.activity);
            imageView.setImageResource(R.drawable.menu_bg);
            
            layout.addView(imageView, 0);
            LayoutParams params = imageView.getLayoutParams();
            // Half of the layout's LayoutParams height; e.g. 800 gives 400. This runs after
            // addView, which gives the child layout params when it had none.
            params.height = layout.getLayoutParams().height / 2;
            imageView.setOnTouchListener(this.activity.createTouchListener());
            imageView.setFocusable(true);
            imageView.setClickable(true);
            imageView.setLongClickable(true);
            // The touch listener reads gestureDetector, and it is set here before any touch can reach the
            // new view.
            this.activity.gestureDetector = new GestureDetector(new SwipeGestureListener(this.activity));
        }
        // Index 0 now holds the ImageView, either just added or from an earlier frame.
        ImageView iv = (ImageView) layout.getChildAt(0);
        iv.setImageBitmap((Bitmap) message.obj);
        iv.invalidate();
        
    }
}
