/*
 * Opens the cameras of floor "1". The camera helper waits for the single "Hall camera" entry,
 * clicks it and follows into IPCamActivity. The tests check three things: a frame shows and a
 * fling moves the camera, a stream that closes is opened again, and a changed password brings up a
 * login dialog.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: a floor's cameras and a camera's stream. */
@RunWith(RobolectricTestRunner.class)
public class SurveillanceTest {
	@Rule
	public Home home = new Home();

	private IPCamActivity camera() {
		SurveillanceActivity list = Home.open(SurveillanceActivity.class, "1");
		Home.await(() -> list.cameras.size() == 1);
		CameraEntry camera = (CameraEntry) list.cameras.get(0);
		assertEquals("Hall camera", camera.item.titleView.getText().toString());
		camera.item.rootView.performClick();
		return Home.follow(list, IPCamActivity.class);
	}

	@Test
	public void streamShowsAndFlingMovesTheCamera() throws Exception {
		home.start().stored();
		IPCamActivity cam = camera();
		RelativeLayout content = cam.findViewById(R.id.content);
		home.frameShowsAndFlingMovesCamera(content);
	}

	@Test
	public void streamThatEndsIsOpenedAgain() throws Exception {
		// Must come before start and stored: it rewrites CAMERA with its own port, and stored then
		// saves that text.
		home.endingCamera();
		home.start().stored();
		camera();
		Home.await(() -> home.endedStreams.get() > 1);
	}

	@Test
	public void wrongCameraPasswordAsksTheLogin() throws Exception {
		// The stored camera password is changed from admin, so the camera's login must be asked
		// for again.
		home.write("CAMERA", home.read("CAMERA").replace("PASSWORD=admin", "PASSWORD=old"));
		home.start().stored();
		IPCamActivity cam = camera();
		// Waits for any alert dialog, then identifies the login by its password field and title.
		Home.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(login.findViewById(R.id.passEdit));
		assertEquals(cam.getString(R.string.logintitle), org.robolectric.Shadows.shadowOf(login).getTitle().toString());
	}
}
