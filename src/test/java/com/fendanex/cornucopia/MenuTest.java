/*
 * Builds the menu activity directly, without the launcher, and walks its grid adapter. For each of
 * the eight positions it checks the label and clicks the button, then reads the intent that the
 * click started. Seven entries must open FloorActivity with their section name as the "activity"
 * extra; the last must open SettingActivity.
 */
package com.fendanex.cornucopia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the main menu's eight entries. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule
	public Home home = new Home();

	@Test
	public void eachEntryOpensItsSection() {
		indexGridActivity menu = Home.build(indexGridActivity.class, null);
		GridView grid = menu.findViewById(R.id.gvtest);
		ListAdapter adapter = grid.getAdapter();
		// null marks the settings entry: its intent must carry no "activity" extra, since
		// getStringExtra gives null for a missing extra.
		String[] sections = { "automation", "meter", "surveillance", "scenes", "gps", "remote", "arm", null };
		int[] names = { R.string.automation, R.string.meter, R.string.surveillance, R.string.scenes, R.string.gps,
				R.string.remote, R.string.arm, R.string.setting };
		assertEquals(8, adapter.getCount());
		for (int i = 0; i < 8; i++) {
			// A null convertView makes the adapter build a fresh item view for each position.
			android.view.View item = adapter.getView(i, null, grid);
			assertEquals(menu.getString(names[i]), ((TextView) item.findViewById(R.id.gridName)).getText().toString());
			item.findViewById(R.id.ib).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent of its own click.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals((sections[i] == null ? SettingActivity.class : FloorActivity.class).getName(),
					started.getComponent().getClassName());
			assertEquals(sections[i], started.getStringExtra("activity"));
		}
	}
}
