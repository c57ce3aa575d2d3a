/*
 * Handles messages for ScenesActivity. Code 1 shows the String in obj as a short toast and closes
 * the screen; other codes are ignored.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScenesHandler extends Handler {
    final ScenesActivity activity;

    ScenesHandler(ScenesActivity scenesActivity) {
        this.activity = scenesActivity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The screen closes right after the toast is shown.
            Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        }
    }
}
