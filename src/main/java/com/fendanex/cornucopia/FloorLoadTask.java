package com.fendanex.cornucopia;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Builds the floor list from stored "FLOORDATA", then starts loading.
 */
class FloorLoadTask implements Runnable {
	final FloorActivity activity;
	
	FloorLoadTask(FloorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		
		activity.grid = new ItemListManager(activity);
		activity.grid.attachList((LinearLayout)activity.findViewById(R.id.content));

		
		String defaultKind = "FLOORDATA";;
		
		String value = activity.settings.getKind(defaultKind);

		int[] icon = {
				R.drawable.scene_0, 
				R.drawable.scene_1, 
				R.drawable.scene_2,
				R.drawable.scene_3
		};

		ArrayList<Integer> sceneIcon = new ArrayList<Integer>() ;
		sceneIcon.add(R.drawable.scene_1);

		// Each branch clears the list and adds one icon, so sceneIcon always holds exactly one
		// entry.
		if (activity.activity.equals("automation"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b1);
		}
		else if (activity.activity.equals("meter"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b2);
		}
		else if (activity.activity.equals("remote"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b6);
		}
		else if (activity.activity.equals("scenes"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b4);
		}
		else if (activity.activity.equals("surveillance"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b3);
		}
		else if (activity.activity.equals("gps"))
		{
			sceneIcon.removeAll(sceneIcon);
			sceneIcon.add(R.drawable.b5);
		}

		activity.itemList = new ArrayList<ListItemData> ();
		
		activity.entryList = new ArrayList<FloorItem>();
		
		FloorItem entry = new FloorItem (activity);
		// Empty data gives one default floor with home "", the own gateway.
		if (value.trim().equals(""))
		{
			ListItemData item = new ListItemData (icon[0], (String)activity.getResources().getText(R.string.defaultfloor));
			entry.holder = activity.grid.addItem(item);
			entry.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
			entry.home = "";
			
			activity.itemList.add(item);
			
			activity.entryList.add(entry);
		}
		else
		{

			// one floor per line, fields separated by "/./"; the fifth field is the home
			activity.hostPort = AppController.splitText(value.trim(), "\n");
			
			for (int i = 0; i<activity.hostPort.length;i++)
			{

				String[] hostAddress = AppController.splitText(activity.hostPort[i].trim(), "/./");
				entry = new FloorItem (activity);
			
				// With one icon, i % 1 is 0, so every floor gets the same icon; the first field is
				// the title.
				ListItemData item = new ListItemData (sceneIcon.get(i%sceneIcon.size()), hostAddress[0]);
				entry.holder = activity.grid.addItem(item);
				// The click index is itemList's size before the add, matching the item's position.
				entry.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
				
				
				
				// "a/./b/./c/./d/./h2" gives home "h2"; fewer than five fields give "", the own gateway.
				entry.home = hostAddress.length >4 ? hostAddress[4] : "";
				

				activity.itemList.add(item);
				
				entry.holder.layout.removeAllViews();
				LinearLayout tempLayout = new LinearLayout (activity);
				tempLayout.setPadding(0, 0, 0, 0);
				ImageView refrashBtn = new ImageView(activity);
				if (!activity.activity.equals("arm")) {
					refrashBtn.setBackgroundResource(R.drawable.refrash);
					refrashBtn.setOnClickListener(activity.createClickListener(entry.home));
				} else {
					// In arm mode the button shows armed when armState is "CDON" and opens the arm
					// listener instead of refresh.
					refrashBtn.setBackgroundResource(entry.armState.equals("CDON")?R.drawable.i_arm:R.drawable.i_unarm);
					refrashBtn.setOnClickListener(activity.createClickListener(entry));
				}
				
				tempLayout.addView(refrashBtn);
				entry.holder.layout.addView(tempLayout);
				// Width and height are set after addView because the ImageView has layout params
				// only once it has a parent.
				if (activity.activity.equals("arm") ) {

						refrashBtn.getLayoutParams().width = 60;
						refrashBtn.getLayoutParams().height = 60;

				}
				activity.entryList.add(entry);
			}
		
		
		}
		// Runs only after both lists are filled.
		activity.startLoading();

	}

}
