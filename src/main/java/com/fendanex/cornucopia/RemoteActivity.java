/*
 * Builds a list screen for one floor of a home. onCreate registers the activity with
 * AppController, sets the list layout, starts ads and calls startRefresh, which binds the
 * navigation buttons and schedules RemoteSetupTask on the main-thread handler; the floor and home
 * extras are read after that call.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class RemoteActivity extends Activity {
    DatabaseHelper database;
    private Handler handler = new Handler();
    ArrayList items = new ArrayList();
    String floor = "";
    String home = "";
    ItemListManager grid = null;
    private Runnable refreshRunnable = new RemoteSetupTask(this);

    final View.OnClickListener createButtonListener(int btnIndex) {
        return new RemoteItemClickListener(this, btnIndex);
    }

    public void startRefresh() {
        AppController.bindNavButtons(this);
        // Because the task is posted to a handler on the main thread, it cannot run until onCreate
        // has returned, so floor and home are already filled when it starts.
        this.handler.postDelayed(this.refreshRunnable, 100L);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().registerActivity(this);
        setContentView(R.layout.listmain);
        AdManager.getInstance().initAds();
        startRefresh();
        Bundle extras = getIntent().getExtras();
        this.floor = extras.getString("floor");
        this.home = extras.getString("home");
    }

    @Override // android.app.Activity
    protected void onResume() {
        AppController.getInstance().resumeActivity(this);
        super.onResume();
    }
}
