/*
 * Drives SettingActivity reached from InfairyActivity: login fills ip, port, user and password,
 * then presses OK. A right login stores server "self" and the tables. An empty ip, a wrong
 * password or a closed port each shows its own toast and stores nothing. Saving while the menu is
 * already up finishes the screen instead of opening another.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: connect from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	@Rule
	public Home home = new Home();

	private SettingActivity settings() {
		return Home.follow(Home.build(InfairyActivity.class, null), SettingActivity.class);
	}

	private void login(SettingActivity s, String ip, String port, String pass) {
		((EditText) s.findViewById(R.id.ipEdit)).setText(ip);
		((EditText) s.findViewById(R.id.portEdit)).setText(port);
		((EditText) s.findViewById(R.id.userEdit)).setText("admin");
		((EditText) s.findViewById(R.id.passEdit)).setText(pass);
		s.findViewById(R.id.okbtn).performClick();
	}

	@Test
	public void rightLoginStoresTheHomeAndOpensTheMenu() throws Exception {
		home.write("CAMERA", ""); // a home without cameras: its table comes back empty
		home.start();
		SettingActivity s = settings();
		login(s, "127.0.0.1", home.port(), "admin");
		Home.follow(s, indexGridActivity.class);
		DatabaseHelper db = new DatabaseHelper(s);
		// The stored server entry must keep the port exactly as typed.
		assertEquals(home.port(), db.loadServer("self").port);
		// Each listed table must be stored non-empty, and SET must equal the gateway's copy
		// character for character.
		for (String kind : new String[] { "FLOORDATA", "SET", "SCENE", "FAMILY", "RMCTR" })
			assertNotEquals(kind, "", db.getKind(kind));
		assertEquals(home.read("SET"), db.getKind("SET"));
	}

	@Test
	public void badAddressOrLoginIsToldAndNothingStored() throws Exception {
		home.start();
		SettingActivity s = settings();
		login(s, "", home.port(), "admin");
		Home.await(() -> ShadowToast.getLatestToast() != null);
		// An empty ip is rejected with the notenterip toast.
		assertEquals(s.getString(R.string.notenterip), ShadowToast.getTextOfLatestToast());

		login(s, "127.0.0.1", home.port(), "wrong");
		Home.await(() -> s.getString(R.string.login_err).equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password, loadServer("self") must still be null, showing a failed login
		// writes no server.
		assertNull(new DatabaseHelper(s).loadServer("self"));

		// Binding port 0 and closing it yields a local port with nothing listening, so the
		// connection is refused and network_err is expected.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		login(s, "127.0.0.1", String.valueOf(closed.getLocalPort()), "admin");
		Home.await(() -> s.getString(R.string.network_err).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void savingFromTheMenuGoesBackToIt() throws Exception {
		home.start().stored();
		Home.menu();
		SettingActivity s = Home.build(SettingActivity.class, null);
		login(s, "127.0.0.1", home.port(), "admin");
		Home.await(s::isFinishing);
		// No started activity means the save went back to the existing menu rather than opening a
		// new one.
		assertNull(org.robolectric.Shadows.shadowOf(s).getNextStartedActivity());
	}
}
