/*
 * Builds the family member list on the UI of a FamilyActivity. It attaches an ItemListManager to
 * the content layout and opens a DatabaseHelper into activity.settings. It then reads the stored
 * member text and parses it into FamilyItems. Each member gets a row whose icon depends on
 * activity.kind, a row tap listener found by index, and a position button bound to the item
 * itself. The rows in grid and the entries in activity.itemList are added in the same order.
 */
package com.fendanex.cornucopia;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

class FamilyLoadTask implements Runnable {
	final FamilyActivity activity;

	FamilyLoadTask(FamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		activity.grid = new ItemListManager(activity);
		activity.grid.attachList((LinearLayout)activity.findViewById(R.id.content));

		activity.settings = new DatabaseHelper(activity);
		
		// The key is "FAMILY" without a home id, or for example "h1_FAMILY" for home "h1"; an
		// empty result builds no rows.
		String value = activity.settings.getKind(activity.homeId.equals("") ? "FAMILY":(activity.homeId+"_FAMILY"));
		
		

		int icon = R.drawable.nowposition;
		if (activity.kind.equals("history"))
		{
			icon = R.drawable.history;
		}
		
		ArrayList<FamilyItem> tempList = new ArrayList<FamilyItem>();
		if (!value.equals(""))
		{
			// members are separated by CRLF, fields by LF, as key=value
			String[] familyList = AppController.splitText(value.trim(), "\r\n");
			for (int i =0 ; i< familyList.length;i++)
			{
				// Keys are matched case-insensitively and unknown keys are ignored; a member with
				// no id or name keeps "".
				String[] itemarray = AppController.splitText(familyList[i].trim(), "\n");
				FamilyItem item = new FamilyItem (activity);
				
				for (int k = 0; k < itemarray.length ; k++)
				{
					String[] itemValue = AppController.splitText(itemarray[k],"=");
					if (itemValue[0].toLowerCase().equals("id"))
					{
						item.id = itemValue[1];
					}
					if (itemValue[0].toLowerCase().equals("name"))
					{
						// Names are lowercased before they are shown and passed on.
						item.name = itemValue[1].toLowerCase();

					}
				}
				ListItemData itemData = new ListItemData(icon,item.name);
				item.holder =  activity.grid.addItem(itemData);
				// The size taken before the add equals this item's index after it, so the first
				// member gets 0.
				item.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
				activity.itemList.add(item);
				
				item.holder.layout.removeAllViews();
				
				LinearLayout tempLayout = new LinearLayout (activity);
				LinearLayout.LayoutParams passParam = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				passParam.setMargins(10, 0, 30, 0);
				
				ImageView btnpos = new ImageView (activity);
				btnpos.setBackgroundResource(R.drawable.position2);	
				
				// This button's listener gets the item directly, so it does not depend on the list
				// index.
				btnpos.setOnClickListener(activity.createClickListener("pos",item));
				tempLayout.addView(btnpos);
				
				
				item.holder.layout.addView(tempLayout);
			}
		}

	}
	
}
