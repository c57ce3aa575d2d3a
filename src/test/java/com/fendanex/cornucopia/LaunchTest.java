/*
 * Drives the launcher activity under Robolectric against a fresh Home for each test. With no
 * stored server it must start the settings, and an old version 3 database must not stop that. With
 * the gateway started and stored, the launcher leads to the menu and shows a syncing dialog. That
 * dialog must close only after the gateway's MAC has been asked for, and the floors must have been
 * read just before the devices.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher opens the settings or the menu, and with a server the hub syncs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Before each test the rule copies the gateway's data into a temporary folder and clears the
	 * app's singletons. After the test it destroys the activities built through Home and stops the
	 * gateway.
	 */
	@Rule
	public Home home = new Home();

	@Test
	public void withoutServerOpensSettings() {
		Activity launcher = Home.build(InfairyActivity.class, null);
		// Read straight after setup, with no Home.await, so the launcher must make its choice
		// while it is being created.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void olderDatabaseIsUpgradedAtStart() throws Exception {
		// The file is created where the app opens its database, with three tables at version 3, so
		// the app's helper has to upgrade it on first open; the no-server case is then run on that
		// file.
		java.io.File path = RuntimeEnvironment.getApplication().getDatabasePath("infairy.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("create table config (_ID INTEGER PRIMARY KEY,serverName TEXT,ip TEXT,port TEXT,user TEXT,pass TEXT);");
		old.execSQL("create table kind(_ID INTEGER PRIMARY KEY,kind TEXT,data TEXT);");
		old.execSQL("create table version(_ID INTEGER PRIMARY KEY,number TEXT);");
		old.setVersion(3);
		old.close();
		withoutServerOpensSettings();
	}

	@Test
	public void withServerOpensMenuAndHubSyncs() throws Exception {
		home.write("FLOORDATA", ""); // a home without floors: its table comes back empty
		home.start().stored();
		Activity launcher = Home.build(InfairyActivity.class, null);
		Home.follow(launcher, indexGridActivity.class);
		// Checked right after follow and before any await, so the dialog must already show the
		// updating message while the sync is still running.
		assertEquals(launcher.getString(R.string.updating),
				shadowOf(AppController.getInstance().messageDialog).getMessage().toString());
		// Both must hold: the MAC request alone does not prove the dialog has closed, and the
		// dialog being hidden alone does not prove the sync has reached the gateway.
		Home.await(() -> home.log().contains("/cgi-bin/getMAC.cgi") && !AppController.getInstance().messageDialog.isShowing());
		// The log is joined with "\n", so this requires the SET read to come directly after the
		// FLOORDATA read, with no request between them.
		assertTrue(home.log().contains("/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0\n/cgi-bin/Get.cgi?get=SET"));
	}
}
