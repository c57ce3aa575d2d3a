/*
 * Tests FloorActivity per section. floors opens the menu, builds the activity with the section
 * extra, and waits until entries exist, the last entry's button has a background and the progress
 * dialog is hidden. Together these mean loading is done. button returns the first child of an
 * entry's button row.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

/** Jobs 5 and 6: the floor list of a section, and arming. */
@RunWith(RobolectricTestRunner.class)
public class FloorTest {
	@Rule
	public Home home = new Home();

	static FloorActivity floors(String section) {
		Home.menu();
		FloorActivity a = Home.build(FloorActivity.class, new Intent().putExtra("activity", section));
		Home.await(() -> a.entryList != null && a.entryList.size() > 0
				&& ((ViewGroup) a.entryList.get(a.entryList.size() - 1).holder.layout.getChildAt(0)).getChildAt(0).getBackground() != null
				&& !a.progressDialog.isShowing());
		return a;
	}

	static View button(FloorItem floor) {
		return ((ViewGroup) floor.holder.layout.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void floorOpensItsSectionAndOtherGatewayAsksLogin() throws Exception {
		home.start();
		// A second gateway serves the same data behind its own login; the guest/secret entered
		// later must match it.
		Gateway other = new Gateway(home.data, 0, "guest", "secret");
		try {
			// FLOORDATA records are lines whose fields are split by "/./", and the third field
			// becomes the "floor" extra. The garage record ends in the second gateway's ip:port,
			// which makes it a floor of another home.
			home.write("FLOORDATA", "Ground floor/./1\nFirst floor/./2\nGarage/./3/./x/./y/./127.0.0.1:" + other.port());
			home.stored();
			FloorActivity a = floors("automation");
			assertEquals(3, a.entryList.size());

			a.entryList.get(1).holder.rootView.performClick();
			Intent opened = shadowOf(a).getNextStartedActivity();
			assertEquals(AutomationActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals("2", opened.getStringExtra("floor"));
			assertEquals("", opened.getStringExtra("home"));

			// a refresh stores the own gateway's tables, past one that comes back empty
			home.write("FLOORDATA", "Ground floor/./1");
			home.write("CAMERA", "");
			home.write("RMCTR", "");
			// The split length grows by one with each further TN=FLOORDATA request, so the wait
			// below detects a new download.
			int downloads = home.log().split("TN=FLOORDATA").length;
			button(a.entryList.get(0)).performClick();
			Home.await(() -> home.log().split("TN=FLOORDATA").length > downloads && !a.progressDialog.isShowing());
			assertEquals("Ground floor/./1", new DatabaseHelper(a).getKind("FLOORDATA"));
			// RMCTR is stored as "", showing a table that comes back empty is still written rather
			// than skipped.
			assertEquals("", new DatabaseHelper(a).getKind("RMCTR"));

			String garage = "127.0.0.1:" + other.port();
			a.entryList.get(2).holder.rootView.performClick();
			// Opening another home's floor asks for a login in a dialog. After it, SET is stored
			// under garage + "_SET", the same homeId + "_" key scheme the camera picker uses.
			AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) login.findViewById(R.id.userEdit)).setText("guest");
			((EditText) login.findViewById(R.id.passEdit)).setText("secret");
			login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Home.await(() -> shadowOf(a).peekNextStartedActivity() != null);
			opened = shadowOf(a).getNextStartedActivity();
			assertEquals(AutomationActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(garage, opened.getStringExtra("home"));
			assertEquals(home.read("SET"), new DatabaseHelper(a).getKind(garage + "_SET"));
			// The second gateway's own log must show the SET download, so the table came from it
			// and not from the first gateway.
			assertTrue(String.join("\n", other.log()).contains("/cgi-bin/Get.cgi?get=SET"));
		} finally {
			// Stopping in finally shuts the second gateway even when an assertion fails.
			other.stop();
		}
	}

	@Test
	public void withoutFloorDataOneDefaultFloorOpens() throws Exception {
		// An empty FLOORDATA yields one default floor with id "0". In the meter section it opens
		// MeterActivity.
		home.write("FLOORDATA", "");
		home.start().stored();
		FloorActivity a = floors("meter");
		assertEquals(1, a.entryList.size());
		a.entryList.get(0).holder.rootView.performClick();
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(MeterActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("0", opened.getStringExtra("floor"));
	}

	@Test
	public void armShowsStateAndTapToggles() throws Exception {
		home.start().stored();
		FloorActivity a = floors("arm");
		View arm = button(a.entryList.get(0));
		// The first arm entry starts unarmed. A tap sends Mode.cgi with MODE=CDON and shows the
		// armed icon, while the second entry does not turn armed.
		assertEquals(R.drawable.i_unarm, Home.drawn(arm.getBackground()));
		arm.performClick();
		Home.await(() -> Home.drawn(arm.getBackground()) == R.drawable.i_arm);
		assertTrue(home.log().contains("/cgi-bin/Mode.cgi?MODE=CDON"));
		assertNotEquals(R.drawable.i_arm, Home.drawn(button(a.entryList.get(1)).getBackground()));
	}
}
