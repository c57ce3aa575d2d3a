/*
 * Tests the remote-control screens of floor "1". The control helper opens the device list, waits
 * for its two devices, clicks one and follows into RemoteControlActivity. Each test then presses
 * keys, tabs, panel widgets or the camera picker and waits for the gateway to log the requests.
 * The camera tests use either Home's frame-and-fling check or a camera that closes each stream
 * after one frame.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;

import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 11: the AV keypad and the air conditioner's panel. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
	@Rule
	public Home home = new Home();

	/**
	 * Index 0 is the AV device (HA8 in the expected requests) and index 1 is the thermostat (HA9).
	 */
	private RemoteControlActivity control(int device) {
		RemoteActivity list = Home.open(RemoteActivity.class, "1");
		Home.await(() -> list.items.size() == 2);
		((DeviceItem) list.items.get(device)).holder.rootView.performClick();
		return Home.follow(list, RemoteControlActivity.class);
	}

	@Test
	public void avKeypadSendsKeysOnItsTab() throws Exception {
		home.write("RMCTR", "HA8/0112,HA80/3"); // HA80's entry is not HA8's
		home.start().stored();
		RemoteControlActivity tv = control(0);
		assertEquals(2, tv.buttons.size());
		assertEquals("DVD", ((TextView) tv.buttons.get(1)).getText().toString());
		AbsoluteLayout keys = tv.findViewById(R.id.controlF);
		// On the first tab, key 3 is expected to send Value=7 on CH=1. After the "DVD" tab is
		// picked, key 0 sends Value=39 on CH=2, so the tab chooses the channel.
		keys.getChildAt(3).performClick();
		((TextView) tv.buttons.get(1)).performClick();
		keys.getChildAt(0).performClick();
		// The order is not checked, because each command goes out on its own thread.
		home.awaitRequests("CH=2&COMMAND=AV_SET&Value=39", "/cgi-bin/command_class_AV.cgi?ZID=HA8&CH=1&COMMAND=AV_SET&Value=7");
	}

	@Test
	public void cameraButtonShowsTheStreamAndSwipesMoveIt() throws Exception {
		home.start().stored();
		RemoteControlActivity tv = control(0);
		tv.findViewById(R.id.ipcamsel).performClick();
		((ListView) Shadows.shadowOf(tv.dialog).getView()).performItemClick(null, 0, 0);
		LinearLayout content = tv.findViewById(R.id.content);
		home.frameShowsAndFlingMovesCamera(content);
	}

	@Test
	public void cameraStreamThatEndsIsOpenedAgain() throws Exception {
		home.endingCamera();
		home.start().stored();
		RemoteControlActivity tv = control(0);
		tv.findViewById(R.id.ipcamsel).performClick();
		((ListView) Shadows.shadowOf(tv.dialog).getView()).performItemClick(null, 0, 0);
		// More than one connection means the screen reopened the stream after the server closed
		// the first one.
		Home.await(() -> home.endedStreams.get() > 1);
	}

	@Test
	public void deviceOfTheAvClassIsListed() throws Exception {
		// Appends a third device with command class AV on layer 1, so the list must grow from two
		// entries to three.
		home.write("SET", home.read("SET") + "\r\nZID=HA11\nKIND=IrBlaster\nCMDCLASS=AV\nALIAS=Radio\nLAYER=1");
		home.start().stored();
		RemoteActivity list = Home.open(RemoteActivity.class, "1");
		Home.await(() -> list.items.size() == 3);
	}

	@Test
	public void thermostatPanelSendsItsCommands() throws Exception {
		home.start().stored();
		RemoteControlActivity air = control(1);
		AbsoluteLayout panel = air.findViewById(R.id.controlF);
		// One press of volume up must leave the set point shown as 29, which is the VALUE in the
		// first expected request.
		air.volumeUpView.performClick();
		assertEquals("29", air.tempView.getText().toString());
		// The expected requests hold MODE=2 and fan MODE=3, matching spinner positions 2 and 3.
		// The remaining clicks account for MODE=0 and the configuration set.
		panel.getChildAt(3).performClick();
		((Spinner) panel.getChildAt(9)).setSelection(2);
		((Spinner) panel.getChildAt(10)).setSelection(3);
		panel.getChildAt(11).performClick();
		home.awaitRequests("/cgi-bin/command_class_thermostat_setpoint.cgi?ZID=HA9&COMMAND=THERMOSTAT_SETPOINT_SET&TYPE=3&SCALE=0&VALUE=29",
				"/cgi-bin/command_class_thermostat_mode.cgi?ZID=HA9&COMMAND=THERMOSTAT_MODE_SET&MODE=0",
				"/cgi-bin/command_class_thermostat_mode.cgi?ZID=HA9&COMMAND=THERMOSTAT_MODE_SET&MODE=2",
				"/cgi-bin/command_class_thermostat_fan_mode.cgi?ZID=HA9&COMMAND=THERMOSTAT_FAN_MODE_SET&MODE=3",
				"/cgi-bin/command_class_configuration.cgi?ZID=HA9&COMMAND=CONFIGURATION_SET&PARAMETER=33&SIZE=1&VALUE=1");
	}
}
