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
            // A duration of 0 is a short toast. The screen closes right after it is shown.
            Toast.makeText(this.activity, (String) msg.obj, 0).show();
            this.activity.finish();
        }
    }
}
