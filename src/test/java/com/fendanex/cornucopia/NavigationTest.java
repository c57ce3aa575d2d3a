/*
 * Two MeterActivity screens are opened over the menu. Back must finish only the top one, and home
 * must finish the one below and the menu as well.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: back closes a screen, home closes the screens opened. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Rule
	public Home home = new Home();

	@Test
	public void backClosesTheScreenAndHomeClosesAll() throws Exception {
		home.start().stored();
		// Reached through the launcher, so the menu is a started activity whose finishing can be
		// checked.
		indexGridActivity menu = Home.menu();
		MeterActivity first = Home.open(MeterActivity.class, "2");
		MeterActivity second = Home.open(MeterActivity.class, "2");
		second.findViewById(R.id.back).performClick();
		assertTrue(second.isFinishing());
		assertFalse(first.isFinishing());
		first.findViewById(R.id.home).performClick();
		assertTrue(first.isFinishing());
		assertTrue(menu.isFinishing());
	}
}
