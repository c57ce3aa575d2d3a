/*
 * Launcher routing. If no "self" server config is stored, it opens SettingActivity. Otherwise it
 * starts hub data sync and opens indexGridActivity. Back moves the whole task to the background
 * instead of finishing. The database helper is closed in both onPause and onDestroy.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

  public class InfairyActivity extends  Activity{
	DatabaseHelper settings;
  public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		settings = new DatabaseHelper(this);
		HubManager hub = HubManager.getInstance(this);
		
		// Data sync starts only when this config exists, so a first run goes to settings first.
		ServerConfig home = settings.loadServer("self");
		 
		if (home == null) {
			
			Intent i = new Intent();
			i.setClass(this, SettingActivity.class);
			startActivity(i);
		}else{
 
			hub.startDataSync();
			Intent i2 = new Intent();
			i2.setClass(this, indexGridActivity.class);
			startActivity(i2);
		}
} 
	@Override
	protected void onPause(){
		
		settings.close();
		super.onPause();

	}
	
 
	public void onBackPressed() {
		// Moves the task to the background, so this activity is not finished by Back.
		this.moveTaskToBack(true);
	}
 
	@Override
	protected void onDestroy() {
		settings.close();
		 super.onDestroy();
		
	}
 
}
