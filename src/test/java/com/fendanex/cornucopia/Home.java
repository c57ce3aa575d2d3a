package com.fendanex.cornucopia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gateway.Gateway;

/**
 * A home for one test: a copy of the stand-in gateway's data and the gateway serving it, with the
 * app's singletons cleared so that nothing of an earlier test is left in them.
 */
class Home extends ExternalResource {
	final TemporaryFolder folder = new TemporaryFolder();
	File data;
	Gateway gateway;

	@Override
	protected void before() throws Throwable {
		folder.create();
		data = folder.newFolder("data");
		for (File f : new File("stubs/gateway/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		HubManager hub = (HubManager) reset(HubManager.class, "instance");
		if (hub != null) hub.running = false;
		reset(AppController.class, "instance");
		AppController.activity = null;
	}

	/** The activities this test made, destroyed after it so that their pollers end. */
	private static final List<ActivityController<?>> made = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T build(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		made.add(controller);
		return controller.setup().get();
	}

	/** Connections to the camera of endingCamera. */
	final java.util.concurrent.atomic.AtomicInteger endedStreams = new java.util.concurrent.atomic.AtomicInteger();
	private com.sun.net.httpserver.HttpServer endingCamera;

	/** Starts a camera that sends one frame and ends its stream, and points CAMERA at it; call before start. */
	void endingCamera() throws IOException {
		byte[] jpeg = Files.readAllBytes(new File(data, "frame.jpg").toPath());
		endingCamera = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		endingCamera.createContext("/", ex -> {
			endedStreams.incrementAndGet();
			ex.sendResponseHeaders(200, jpeg.length);
			try (java.io.OutputStream out = ex.getResponseBody()) {
				out.write(jpeg);
			}
		});
		endingCamera.start();
		write("CAMERA", read("CAMERA").replace("@PORT@", String.valueOf(endingCamera.getAddress().getPort())));
	}

	@Override
	protected void after() {
		for (ActivityController<?> controller : made)
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// destroyed by the test itself
			}
		made.clear();
		if (gateway != null) gateway.stop();
		if (endingCamera != null) endingCamera.stop(0);
		folder.delete();
	}

	private static Object reset(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		Object old = f.get(null);
		f.set(null, null);
		return old;
	}

	/** Writes a file of the gateway's data; files read at start must be written before start. */
	void write(String name, String text) throws IOException {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	Home start() throws IOException {
		gateway = new Gateway(data, 0, "admin", "admin");
		System.setProperty("cornucopia.cell", "127.0.0.1:" + port());
		return this;
	}

	String port() {
		return String.valueOf(gateway.port());
	}

	/** Stores the gateway as server "self" with its data, as a connect from the settings leaves them. */
	Home stored() throws IOException {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.saveServer("self", "127.0.0.1", port(), "admin", "admin");
		String[][] kinds = { { "FLOORDATA", "FLOORDATA" }, { "SET", "SET" }, { "CAMERA", "CAMERA" },
				{ "SCENE", "scene" }, { "FAMILY", "FAMILY" }, { "RMCTR", "RMCTR" } };
		for (String[] k : kinds)
			db.saveKind(k[0], read(k[1]).replace("@PORT@", port()));
		return this;
	}

	/** The requests the gateway has had, one a line. */
	String log() {
		return String.join("\n", gateway.log());
	}

	/** Waits until the gateway has had all these requests, in any order: each is sent on its own thread. */
	void awaitRequests(String... requests) {
		await(() -> java.util.Arrays.stream(requests).allMatch(log()::contains));
	}

	/**
	 * Runs the main looper, its clock and the real one, until done holds or 20 seconds pass. A check that
	 * throws reads what isn't there yet: it counts as not done, and its throw ends the test at the timeout.
	 */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			try {
				if (done.getAsBoolean())
					return;
			} catch (RuntimeException e) {
				if (System.currentTimeMillis() >= end)
					throw e;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the app from its launcher with a server stored: the hub syncs and the menu opens. */
	static indexGridActivity menu() {
		return follow(build(InfairyActivity.class, null), indexGridActivity.class);
	}

	/** Opens a section's screen for a floor, as the floor list does. */
	static <T extends Activity> T open(Class<T> type, String floor) {
		Intent intent = new Intent().putExtra("floor", floor).putExtra("home", "");
		return build(type, intent);
	}

	/** The resource a view's picture was made from. */
	static int drawn(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Waits for a camera frame at the top of content, flings it left as a finger would, and waits
	 * for the camera to be moved left and stopped.
	 */
	void frameShowsAndFlingMovesCamera(android.view.ViewGroup content) {
		await(() -> content.getChildAt(0) instanceof android.widget.ImageView && ((android.widget.ImageView) content
				.getChildAt(0)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		android.view.View v = content.getChildAt(0);
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 200, 100, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 20, 100, 0));
		await(() -> log().contains("/moveptz.xml?dir=left\n/moveptz.xml?dir=stop"));
	}

	/** Waits for the activity to start another one and starts that as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return build(type, next);
	}
}
