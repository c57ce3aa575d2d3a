/*
 * Runs the settings screen's LAN search with the broadcast address set to loopback. When the
 * gateway is started, its answer must be listed as "name(ip:port)", and picking it must fill the
 * address and port fields. With nothing started, a cantfind toast must appear.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the LAN search for gateways, sent to this machine. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public Home home = new Home();

	private SettingActivity search() {
		// Loopback makes the search reach only this machine, where the test gateway listens.
		System.setProperty("cornucopia.broadcast", "127.0.0.1");
		SettingActivity s = Home.build(SettingActivity.class, null);
		s.findViewById(R.id.searchbtn).performClick();
		return s;
	}

	@Test
	public void foundGatewayIsListedAndItsPickFillsTheAddress() throws Exception {
		home.start();
		SettingActivity s = search();
		// The search first shows findingDialog, so the results list is the first later dialog.
		Home.await(() -> ShadowAlertDialog.getLatestAlertDialog() != s.findingDialog);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) org.robolectric.Shadows.shadowOf(dialog).getView();
		assertEquals("Home gateway(127.0.0.1:" + home.port() + ")", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals("127.0.0.1", ((EditText) s.findViewById(R.id.ipEdit)).getText().toString());
		assertEquals(home.port(), ((EditText) s.findViewById(R.id.portEdit)).getText().toString());
	}

	@Test
	public void nothingAnsweringIsTold() {
		// No home.start here, so no gateway is listening to answer.
		SettingActivity s = search();
		Home.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(s.getString(R.string.cantfind), ShadowToast.getTextOfLatestToast());
	}
}
