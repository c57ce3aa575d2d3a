package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher opens the settings or the menu, and with a server the hub syncs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Rule
	public Home home = new Home();

	@Test
	public void withoutServerOpensSettings() {
		Activity launcher = Robolectric.buildActivity(InfairyActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void withServerOpensMenuAndHubSyncs() throws Exception {
		home.start().stored();
		Activity launcher = Robolectric.buildActivity(InfairyActivity.class).setup().get();
		assertTrue(AppController.getInstance().messageDialog.isShowing());
		Home.follow(launcher, indexGridActivity.class);
		Home.await(() -> home.log().contains("/cgi-bin/getMAC.cgi"));
		assertTrue(home.log().contains("/cgi-bin/getDB.cgi?TN=FLOORDATA&R=0\n/cgi-bin/Get.cgi?get=SET"));
		assertFalse(AppController.getInstance().messageDialog.isShowing());
	}
}
