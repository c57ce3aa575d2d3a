/*
 * Tests AutomationActivity on floor "1": listing and status polling, switch, dimmer, curtain and
 * slider requests, the camera picker and stream, and reopening a stream that ends. The button and
 * icon helpers reach into each DeviceItem holder's views.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 7: a floor's switches, dimmers and curtains. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {
	@Rule
	public Home home = new Home();

	/**
	 * The holder's first child is a row of buttons and index picks one. Item 5 holds a SeekBar
	 * there instead, so this helper only fits items with button rows.
	 */
	private static View button(AutomationActivity a, int item, int index) {
		DeviceItem d = (DeviceItem) a.itemList.get(item);
		return ((ViewGroup) d.holder.layout.getChildAt(0)).getChildAt(index);
	}

	private static int icon(AutomationActivity a, int item) {
		return Home.drawn(((DeviceItem) a.itemList.get(item)).holder.image.getDrawable());
	}

	@Test
	public void devicesAreListedSwitchedAndPolled() throws Exception {
		home.start().stored();
		AutomationActivity a = Home.open(AutomationActivity.class, "1");
		// The screen fills asynchronously, so the test waits until polling has hit Status.cgi,
		// item 2 shows the lit icon, and item 5 has built its SeekBar.
		Home.await(() -> home.log().contains("Status.cgi") && icon(a, 2) == R.drawable.control_light
				&& ((DeviceItem) a.itemList.get(5)).holder.layout.getChildAt(0) instanceof SeekBar);
		List<String> names = new ArrayList<String>();
		for (Object d : a.itemList)
			names.add(((DeviceItem) d).holder.titleView.getText().toString());
		assertEquals("[Hall light, Socket 1, Socket 2, Dimmer, Curtain, Lamp]", names.toString());
		assertEquals(R.drawable.control_lightclose, icon(a, 1));
		SeekBar slider = (SeekBar) ((DeviceItem) a.itemList.get(5)).holder.layout.getChildAt(0);
		// The slider starts at 3 from the data. setProgress does not fire the stop-tracking
		// callback, so the test calls onStopTrackingTouch itself to send the value 7.
		assertEquals(3, slider.getProgress());
		slider.setProgress(7);
		a.seekListener.onStopTrackingTouch(slider);

		button(a, 0, 0).performClick();
		Home.await(() -> icon(a, 0) == R.drawable.control_light);
		button(a, 2, 1).performClick();
		Home.await(() -> icon(a, 2) == R.drawable.control_lightclose);
		button(a, 4, 1).performClick();
		button(a, 3, 1).performClick();
		assertEquals("Dimmer 60", ((DeviceItem) a.itemList.get(3)).holder.titleView.getText().toString());
		button(a, 3, 0).performClick();
		// awaitRequests waits until every listed request shows up in the gateway log, including
		// the slider's VALUE=7.
		home.awaitRequests("ZID=HA4&OP=7&VALUE=255",
				"/cgi-bin/Switch.cgi?ZID=HA2&OP=1",
				"/cgi-bin/Switch.cgi?ZID=HA3&OP=0&Inst=2",
				"/cgi-bin/Switch.cgi?ZID=HA5&VALUE=0",
				"/cgi-bin/Switch.cgi?ZID=HA4&VALUE=6",
				"/cgi-bin/Switch.cgi?ZID=HA10&VALUE=7");
	}

	@Test
	public void cameraButtonShowsTheStreamAndSwipesMoveIt() throws Exception {
		home.start().stored();
		AutomationActivity a = Home.open(AutomationActivity.class, "1");
		Home.await(() -> a.grid != null);
		a.findViewById(R.id.ipcamsel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView cameras = (ListView) Shadows.shadowOf(dialog).getView();
		// The list is built by AutomationCameraListClickListener, which lower-cases aliases, so
		// item 0 reads "hall camera".
		assertEquals("hall camera", cameras.getAdapter().getItem(0));
		// Clicking position 0 with a null view runs the listener from createItemClickListener for
		// the first camera.
		cameras.performItemClick(null, 0, 0);
		LinearLayout content = a.findViewById(R.id.content);
		home.frameShowsAndFlingMovesCamera(content);
	}

	@Test
	public void cameraStreamThatEndsIsOpenedAgain() throws Exception {
		home.endingCamera();
		home.start().stored();
		AutomationActivity a = Home.open(AutomationActivity.class, "1");
		Home.await(() -> a.grid != null);
		a.findViewById(R.id.ipcamsel).performClick();
		((ListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, 0);
		// More than one ended stream shows that the stream was requested again after the server
		// closed it.
		Home.await(() -> home.endedStreams.get() > 1);
	}
}
