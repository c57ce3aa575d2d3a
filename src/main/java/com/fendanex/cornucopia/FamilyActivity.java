/*
 * Lists family entries for one home and kind. onCreate reads the "home" and "kind" extras, then
 * posts FamilyLoadTask to run 100 ms later on the main thread. FamilyMessageHandler receives the
 * loaded data. Two listener factories serve clicks, one by list index and one by kind and entry.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class FamilyActivity extends Activity{
	DatabaseHelper settings;
	AlertDialog loginDialog;

	String homeId="";
	private Handler handler = new Handler();
	ArrayList<FamilyItem> itemList = new ArrayList<FamilyItem>();
	String kind = "";
	ItemListManager grid = null;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.listmain );
		
		 AdManager.getInstance().initAds();
		Bundle b = getIntent().getExtras() ;
		homeId =  b.getString("home");
		kind =  b.getString("kind");								
		scheduleRefresh();
		
	}

	/**
	 * Overload for rows identified only by their position in the list.
	 */
	final View.OnClickListener createClickListener(  int position ) {
		return new FamilyIndexClickListener(this,position);
	}

	/**
	 * Overload for rows that carry their kind and FamilyItem directly.
	 */
	public View.OnClickListener createClickListener(final String kind,final FamilyItem item){
		return new FamilyItemClickListener(this,kind, item);
	}

	/**
	 * Created with the activity instance, so it exists before onCreate posts it.
	 */
	private Runnable refreshTask =new FamilyLoadTask(this);

	public void scheduleRefresh() {
		AppController.bindNavButtons( this);
		handler.postDelayed(refreshTask, 100);
	}

	 private Handler dataHandler =new FamilyMessageHandler(this);
	 
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Nothing in this class assigns settings, so it is closed only if something else has
			// opened it.
			if (settings != null) settings.close();
		}

		@Override
		protected void onResume() {
			AppController.getInstance().resumeActivity(this);
			super.onResume();
		}
	 
}
