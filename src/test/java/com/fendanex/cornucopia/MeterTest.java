/*
 * Opens the meter list for floor "2" and waits for its single meter. It then clicks the meter and
 * follows into MeterViewActivity. It checks the four readings in grid order and that the gateway
 * was asked for meter HA7 with scales 0,2,4,5.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: a floor's meters and a meter's values. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {
	@Rule
	public Home home = new Home();

	@Test
	public void meterShowsItsValues() throws Exception {
		home.start().stored();
		MeterActivity meters = Home.open(MeterActivity.class, "2");
		// The list fills after gateway replies, so the test polls instead of reading it at once.
		Home.await(() -> meters.itemList.size() == 1);
		DeviceItem meter = (DeviceItem) meters.itemList.get(0);
		assertEquals("Main meter", meter.holder.titleView.getText().toString());
		meter.holder.rootView.performClick();
		MeterViewActivity view = Home.follow(meters, MeterViewActivity.class);
		String[] values = { "1523.4 kWh", "460 W", "230.1 V", "2.0 A" };
		// Only the last cell is awaited; the first three are then expected to be filled too.
		Home.await(() -> view.grid.getItem(3).layout.getChildAt(0) instanceof TextView);
		for (int i = 0; i < 4; i++)
			assertEquals(values[i], ((TextView) view.grid.getItem(i).layout.getChildAt(0)).getText().toString());
		assertEquals(true, home.log().contains("/cgi-bin/Status.cgi?ZID=HA7&MeterScale=0,2,4,5"));
	}
}
