/*
 * Has no Home rule, so it runs against the app's default state rather than the gateway data.
 * Native graphics mode makes the drawing produce real pixels. The screen is measured and laid out
 * at the display's size before being drawn into an ARGB bitmap, which is written as a PNG.
 */
package com.fendanex.cornucopia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: runs the launcher activity, follows the screen it opens
 * and saves a picture of that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.buildActivity(InfairyActivity.class).setup().get();
		// Read with no waiting, so the launcher must start its next screen during setup.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The class comes from the intent, so whichever screen the launcher picks is built, with
		// that intent.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs posted work first, so the screen has settled before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
		View root = screen.getWindow().getDecorView();
		// Without measure and layout the decor view keeps zero size and draws nothing; EXACTLY
		// makes it fill the display.
		root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if target does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + screen.getClass().getSimpleName() + "; its screen is in target/start.png");
	}
}
