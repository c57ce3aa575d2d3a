/*
 * Builds the floor list for a FloorActivity from the text stored under FLOORDATA in
 * activity.settings, which must already be set. It shows one row per line, or a single default
 * floor when the text is empty. activity.itemList and activity.entryList are filled in step, so
 * one index addresses both. Rows outside the arm section get a refresh button, and arm rows get an
 * arm toggle. startLoading() runs last, after every entry exists.
 */
package com.fendanex.cornucopia;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

class FloorLoadTask implements Runnable {
	final FloorActivity activity;
	
	FloorLoadTask(FloorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		
		activity.grid = new ItemListManager(activity);
		activity.grid.attachList((LinearLayout)activity.findViewById(R.id.content));

		
		String value = activity.settings.getKind("FLOORDATA");

		// Only the first icon is used, and only for the default floor.
		int[] icon = {
				R.drawable.scene_0, 
				R.drawable.scene_1, 
				R.drawable.scene_2,
				R.drawable.scene_3
		};

		ArrayList<Integer> sectionIcon = new ArrayList<Integer>() ;
		// Kept when the section matches none of the branches below, for example "arm".
		sectionIcon.add(R.drawable.scene_1);

		// Each branch clears the list and adds one icon, so sectionIcon always holds exactly one
		// entry.
		if (activity.section.equals("automation"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b1);
		}
		else if (activity.section.equals("meter"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b2);
		}
		else if (activity.section.equals("remote"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b6);
		}
		else if (activity.section.equals("scenes"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b4);
		}
		else if (activity.section.equals("surveillance"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b3);
		}
		else if (activity.section.equals("gps"))
		{
			sectionIcon.removeAll(sectionIcon);
			sectionIcon.add(R.drawable.b5);
		}

		// Both lists are recreated on each run and get one append per row, keeping their indices
		// aligned.
		activity.itemList = new ArrayList<ListItemData> ();
		
		activity.entryList = new ArrayList<FloorItem>();
		
		FloorItem entry = new FloorItem (activity);
		// Empty data gives one default floor with home "", the own gateway.
		if (value.trim().equals(""))
		{
			ListItemData item = new ListItemData (icon[0], (String)activity.getResources().getText(R.string.defaultfloor));
			entry.holder = activity.grid.addItem(item);
			// The listener gets the index this row is about to take in itemList, here 0.
			entry.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
			entry.home = "";
			
			activity.itemList.add(item);
			
			activity.entryList.add(entry);
		}
		else
		{

			// one floor per line, fields separated by "/./"; the fifth field is the home
			activity.floors = AppController.splitText(value.trim(), "\n");
			
			for (int i = 0; i<activity.floors.length;i++)
			{

				// The first field is the name shown on the row.
				String[] fields = AppController.splitText(activity.floors[i].trim(), "/./");
				entry = new FloorItem (activity);
			
				// sectionIcon has one entry, so i modulo its size is 0 and every floor shares the
				// section icon.
				ListItemData item = new ListItemData (sectionIcon.get(i%sectionIcon.size()), fields[0]);
				entry.holder = activity.grid.addItem(item);
				entry.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
				
				
				
				// "a/./b/./c/./d/./h2" gives home "h2"; fewer than five fields give "", the own gateway.
				entry.home = fields.length >4 ? fields[4] : "";
				

				activity.itemList.add(item);
				
				entry.holder.layout.removeAllViews();
				LinearLayout buttonLayout = new LinearLayout (activity);
				buttonLayout.setPadding(0, 0, 0, 0);
				ImageView button = new ImageView(activity);
				// Refresh is bound to the floor's home; in the arm section, an armState of "CDON"
				// shows the armed icon, and any other value shows the unarmed one.
				if (!activity.section.equals("arm")) {
					button.setBackgroundResource(R.drawable.refrash);
					button.setOnClickListener(activity.createRefreshClickListener(entry.home));
				} else {
					button.setBackgroundResource(entry.armState.equals("CDON")?R.drawable.i_arm:R.drawable.i_unarm);
					button.setOnClickListener(activity.createArmClickListener(entry));
				}
				
				buttonLayout.addView(button);
				entry.holder.layout.addView(buttonLayout);
				if (activity.section.equals("arm") ) {

						// Set after addView, since the button has no layout params before it is
						// added.
						button.getLayoutParams().width = 60;
						button.getLayoutParams().height = 60;

				}
				activity.entryList.add(entry);
			}
		
		
		}
		// Called only once every entry and row exists.
		activity.startLoading();

	}

}
