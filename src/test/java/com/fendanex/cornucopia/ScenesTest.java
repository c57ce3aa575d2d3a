/*
 * Opens the scenes of floor "1" and waits for the two named scenes. It clicks the first and checks
 * that the click returns quickly. The gateway must then log the scene's four commands in order,
 * all after the sync's getMAC request, and must never be sent device HA3.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a scene sends each of its devices' commands. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
	@Rule
	public Home home = new Home();

	@Test
	public void sceneSendsItsCommandsInOrder() throws Exception {
		// The two listed scenes are the ones in the stored data; the nameless one added here must
		// be skipped.
		home.write("scene", "/./3=open_1/@/" + home.read("scene")); // a scene without a name is not listed
		home.start().stored();
		ScenesActivity scenes = Home.open(ScenesActivity.class, "1");
		// grid stays null until the scenes load, so it is checked before its items are read.
		Home.await(() -> scenes.grid != null && scenes.grid.items.size() == 2);
		assertEquals("Night", ((ItemViewHolder) scenes.grid.items.get(1)).titleView.getText().toString());
		long clicked = System.currentTimeMillis();
		((ItemViewHolder) scenes.grid.items.get(0)).rootView.performClick();
		assertTrue(System.currentTimeMillis() - clicked < 2000); // the commands are sent from their own thread
		// The thermostat mode command is the last of the four, so once it appears the earlier ones
		// should be logged too.
		Home.await(() -> home.log().contains("thermostat_mode"));
		String log = home.log();
		String[] sent = { "/cgi-bin/Switch.cgi?ZID=HA2&OP=1", "/cgi-bin/Switch.cgi?ZID=HA4&VALUE=6",
				"/cgi-bin/command_class_AV.cgi?ZID=HA8&CH=1&COMMAND=AV_SET&Value=39",
				"/cgi-bin/command_class_thermostat_mode.cgi?ZID=HA9&COMMAND=THERMOSTAT_MODE_SET&MODE=5" };
		assertFalse(log.contains("ZID=HA3"));
		// Order is checked by position in the log: each command's first index must exceed the
		// previous one's, starting from getMAC.
		int at = log.indexOf("/cgi-bin/getMAC.cgi");
		for (String s : sent) {
			assertTrue(log, log.indexOf(s) > at);
			at = log.indexOf(s);
		}
	}
}
