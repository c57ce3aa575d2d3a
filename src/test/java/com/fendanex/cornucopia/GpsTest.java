/*
 * Tests the GPS screens. GPSSelActivity for the own home offers two choices: 0 leads to current
 * positions and 1 to history. FamilyActivity lists members, and MapActivity shows a MarkerOverlay.
 * map waits until the map has loaded or is finishing, so failure cases come back as a finishing
 * activity.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 12: family members' position and history on the map. */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {
	@Rule
	public Home home = new Home();

	private FamilyActivity family(int choice) {
		GPSSelActivity sel = Home.build(GPSSelActivity.class, new Intent().putExtra("home", ""));
		Home.await(() -> sel.choices != null && sel.choices.size() == 2);
		((SelectItem) sel.choices.get(choice)).view.rootView.performClick();
		FamilyActivity family = Home.follow(sel, FamilyActivity.class);
		Home.await(() -> family.itemList.size() > 0);
		return family;
	}

	private MapActivity map(android.app.Activity from) {
		MapActivity map = Home.follow(from, MapActivity.class);
		Home.await(() -> map.loaded || map.isFinishing());
		return map;
	}

	@Test
	public void positionShowsTheMemberOnTheMap() throws Exception {
		home.start().stored();
		FamilyActivity family = family(0);
		assertEquals("anna", family.itemList.get(0).name);
		family.itemList.get(0).holder.rootView.performClick();
		MapActivity map = map(family);
		// The texts must be the name, a timestamp with only some digits fixed, and the speed. On
		// failure, the assertion message shows the actual texts.
		assertTrue(Arrays.toString(map.mapOverlay.texts), Arrays.toString(map.mapOverlay.texts)
				.matches("\\[anna, 2026-12-1\\d \\d\\d:\\d0:15, 12.5km/h\\]"));
		assertEquals(1, map.mapView.getOverlays().size());
		// From the comments: 2502.1234,N is 25 degrees plus 2.1234/60, which gives 25.035390, or
		// 25035390 in E6. The longitude works the same way: 121 + 30.5678/60 = 121.509463. The
		// tolerance of 1 allows for rounding.
		assertEquals(25035390, map.geoPoint.getLatitudeE6(), 1); // 2502.1234,N
		assertEquals(121509463, map.geoPoint.getLongitudeE6(), 1); // 12130.5678,E
		// In a 320 px wide view, the member projects to x = 160, and MarkerOverlay moves it 32 px
		// left.
		map.mapView.layout(0, 0, 320, 240);
		map.mapView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
		assertEquals(160 - 32, map.mapOverlay.point.x);
		// Member 1's position is read from table cur_1.
		assertTrue(home.log().contains("/cgi-bin/getDB.cgi?R=0&TN=cur_1"));
	}

	@Test
	public void historyListsTracksAndOpensOne() throws Exception {
		home.start().stored();
		FamilyActivity family = family(1);
		family.itemList.get(0).holder.rootView.performClick();
		GPSHistoryActivity history = Home.follow(family, GPSHistoryActivity.class);
		Home.await(() -> history.pointList.size() == 1);
		HistoryItem track = (HistoryItem) history.pointList.get(0);
		assertEquals("2026/12/16 08:00", track.view.titleView.getText().toString());
		track.view.rootView.performClick();
		MapActivity map = map(history);
		// A track's map holds two overlays, and the marker's first line reads "anna[2]".
		assertEquals(2, map.mapView.getOverlays().size());
		assertEquals("anna[2]", map.mapOverlay.texts[0]);
	}

	@Test
	public void noFixOfAKnownCellShowsTheCellOnTheMap() throws Exception {
		home.start().stored();
		FamilyActivity family = family(0);
		family.itemList.get(1).holder.rootView.performClick();
		MapActivity map = map(family);
		// With no fix, the position comes from a cell lookup, and the accuracy line shows the 30 m
		// radius.
		assertEquals(25047800, map.geoPoint.getLatitudeE6(), 1);
		assertEquals(121531900, map.geoPoint.getLongitudeE6(), 1);
		assertEquals(family.getString(R.string.accuracy) + ":30 m", map.mapOverlay.texts[2]);
		assertTrue(home.log().contains("/gsmcell.html?mcc=466&mnc=92&lac=6699&cell_id=15437"));
	}

	@Test
	public void noDataOrAnUnknownCellCloseTheMap() throws Exception {
		// Three more members, with IDs 3 to 5, are appended in the same record format: records
		// split by "\r\n" and fields by "\n".
		home.write("FAMILY", home.read("FAMILY") + "\r\nID=3\nNAME=Cleo\r\nID=4\nNAME=Dan\r\nID=5\nNAME=Eve");
		home.write("cur_4", "1,083015,161226,V,0,0,,,,,,0,466,92,1A2B,FFFF,0,30");
		home.write("cur_5", "");
		home.start().stored();
		FamilyActivity family = family(0);
		// Cleo has no cur_3 table written, so the map closes with the nolocation toast.
		family.itemList.get(2).holder.rootView.performClick();
		assertTrue(map(family).isFinishing());
		assertEquals(family.getString(R.string.nolocation), ShadowToast.getTextOfLatestToast());
		family.itemList.get(3).holder.rootView.performClick();
		assertTrue(map(family).isFinishing());
		assertEquals(family.getString(R.string.linktimeout), ShadowToast.getTextOfLatestToast());
		// cur_4's fields 1A2B and FFFF go to the cell lookup as decimal lac 6699 and cell_id
		// 65535.
		assertTrue(home.log().contains("/gsmcell.html?mcc=466&mnc=92&lac=6699&cell_id=65535"));
		// a reply too short to read is a network error, and the poller waits before it asks again
		family.itemList.get(4).holder.rootView.performClick();
		assertTrue(map(family).isFinishing());
		assertEquals(family.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		// After the wait, cur_5 must have been asked for exactly once. The -1 split limit keeps a
		// trailing empty piece, so the count is exact even when the match ends the log.
		assertEquals(1, home.log().split("TN=cur_5", -1).length - 1);
	}
}
