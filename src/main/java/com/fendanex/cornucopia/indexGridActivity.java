/*
 * Home screen that shows the app's sections as an icon grid. onCreate registers the activity with
 * AppController and creates one click listener per section. It then opens the database helper,
 * applies the ad layout, hides the back, home and refresh buttons, and builds the grid. Each entry
 * becomes a map with icon, name and listener keys that is passed to MenuAdapter. The database
 * helper is closed on pause and reopened on resume.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class indexGridActivity extends Activity {

	private GridView gridView;
	private List gridItems;
	private Handler handler = new Handler();
	DatabaseHelper databaseHelper = null;
	private ArrayList gridEntries = new ArrayList();
	
	/**
	 * These must be assigned before buildMenu runs, because each GridEntry is built with the
	 * listener reference held at that moment.
	 */
	View.OnClickListener settingListener;
	View.OnClickListener sceneListener;
	View.OnClickListener meterListener;
	View.OnClickListener automationListener;
	View.OnClickListener surveillanceListener;
	View.OnClickListener remoteListener;
	View.OnClickListener gpsListener;
	View.OnClickListener armListener;
	View.OnClickListener homeListener;
	
	/**
	 * Requires setContentView(R.layout.main) to have run first, because the grid view is looked up
	 * from that layout.
	 */
	private void buildMenu(){
		gridView = (GridView) findViewById(R.id.gvtest);
		gridItems = new ArrayList();

		// The order of these calls sets the grid order: eight entries, with automation first and
		// setting last.
		gridEntries.add(new GridEntry(this, R.drawable.b1, (String)getResources().getText(R.string.automation), this.automationListener));
		gridEntries.add(new GridEntry(this, R.drawable.b2, (String)getResources().getText(R.string.meter), this.meterListener));
		gridEntries.add(new GridEntry(this, R.drawable.b3, (String)getResources().getText(R.string.surveillance), this.surveillanceListener));
		
		gridEntries.add(new GridEntry(this, R.drawable.b4, (String)getResources().getText(R.string.scenes), this.sceneListener));
		gridEntries.add(new GridEntry(this, R.drawable.b5, (String)getResources().getText(R.string.gps), this.gpsListener));
		
		gridEntries.add(new GridEntry(this, R.drawable.b6, (String)getResources().getText(R.string.remote), this.remoteListener));
		gridEntries.add(new GridEntry(this, R.drawable.i_arm, (String)getResources().getText(R.string.arm), this.armListener));
		gridEntries.add(new GridEntry(this, R.drawable.b8, (String)getResources().getText(R.string.setting), this.settingListener));
			
		// Copies each entry into a map for the adapter; "bl" is set to true for every entry.
		for( int i=0; i< gridEntries.size();i++){
			GridEntry ge = (GridEntry)gridEntries.get(i);
			Map map = new HashMap();
			map.put("bl", true);
			map.put("icon", ge.icon);
			map.put("gridName", ge.name);
			map.put("listen", ge.listener);
			gridItems.add(map);
		}
	
        MenuAdapter simpleAdapter = new MenuAdapter(this,gridItems);
        gridView.setAdapter(simpleAdapter);  		
	}
	
	/**
	 * Back and home are made INVISIBLE and keep their space, while refresh is set to GONE and
	 * gives up its space; only exit gets a click listener.
	 */
	public void setupTopBar() {
		ImageView back=((ImageView)this.findViewById(R.id.back));
		ImageView home=((ImageView)this.findViewById(R.id.home));
		ImageView refresh=((ImageView)this.findViewById(R.id.refrash));
		back.setVisibility(View.INVISIBLE);
		home.setVisibility(View.INVISIBLE);		
		((ImageView)this.findViewById(R.id.exit)).setOnClickListener(new MenuExitClickListener(this));
		refresh.setVisibility(View.GONE);
	}
		
    @Override 
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        AppController.getInstance().registerActivity(this);
        AppController.getInstance().setCurrentActivity(this);
        this.setContentView(R.layout.main);
		
		// Created here, before buildMenu, so that the grid entries receive non-null listeners.
		this.settingListener= new OpenSettingsClickListener(this);
		this.sceneListener= new SectionClickListener(this, "scenes");
		this.meterListener= new SectionClickListener(this, "meter");
		this.automationListener= new SectionClickListener(this, "automation");
		this.surveillanceListener= new SectionClickListener(this, "surveillance");
		this.remoteListener= new SectionClickListener(this, "remote");
		this.gpsListener= new SectionClickListener(this, "gps");
		this.armListener=new SectionClickListener(this, "arm");
		this.homeListener=new MenuHomeClickListener(this);
        databaseHelper = new DatabaseHelper(this);
        AdManager ads = AdManager.getInstance();
        ads.applyAdLayout(this);
        setupTopBar();
		
        buildMenu();
        
    }

    @Override
	protected void onDestroy() {
    	// The helper is also closed in onPause; this call repeats the close when the activity is
    	// destroyed.
    	databaseHelper.close();
    	super.onDestroy();
	}

    // any key press exits the application
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so no key reaches the default handling.
        AppController.getInstance().exitApp();
        return true;
    }


	@Override
	protected void onPause() {
		// Closing on every pause means the helper has to be reopened in onResume before the
		// database is used again.
		databaseHelper.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// AppController is told about the resume before the helper is reopened.
		AppController.getInstance().resumeActivity(this);
		// A new helper is created only when there is none or the current one reports its database
		// closed, which is the usual case after onPause.
		if(databaseHelper == null)
			databaseHelper = new DatabaseHelper(this);
		else if(!databaseHelper.isDatabaseOpen())
		{
			databaseHelper = new DatabaseHelper(this);
		}
		
		super.onResume();
	}

}
