/*
 * Marks sensor HA6 as triggered in the stored STATUS table, starts the home and opens the menu. It
 * then waits for AppController's confirm dialog and checks its message, the single notification
 * and the alarming flag. Pressing the positive button must send Switch.cgi with OP=2 for HA6 and
 * clear alarming.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 13: a triggered sensor raises the alarm, and confirming it clears the sensor. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	@Rule
	public Home home = new Home();

	@Test
	public void triggeredSensorAlarmsUntilConfirmed() throws Exception {
		// The replace matches the exact three-line text of HA6's record. If that text differs,
		// STATUS is written back unchanged.
		home.write("STATUS", home.read("STATUS").replace("ZID=HA6\nVALUE=0\nSTATUS=0", "ZID=HA6\nVALUE=1\nSTATUS=2"));
		home.start().stored();
		// ShadowMediaPlayer needs media info for any source it plays, so every source gets a 500
		// ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Home.menu();
		AppController app = AppController.getInstance();
		Home.await(() -> app.confirmDialog != null && app.confirmDialog.isShowing());
		assertTrue(shadowOf(app.confirmDialog).getMessage().toString().startsWith("Alarm: Front door"));
		NotificationManager manager = (NotificationManager) AppController.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		assertTrue(app.alarming);

		// The dialog reference is kept before the click, so the button is pressed on the dialog
		// whose message was checked.
		AlertDialog dialog = app.confirmDialog;
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting on the gateway request log confirms that the confirm button actually reached the
		// gateway, not just the local flag.
		Home.await(() -> home.log().contains("/cgi-bin/Switch.cgi?ZID=HA6&OP=2"));
		assertFalse(app.alarming);
	}
}
