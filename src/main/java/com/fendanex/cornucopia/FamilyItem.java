/*
 * Holds one family member's id, display name and the list row built for it.
 */
package com.fendanex.cornucopia;

class FamilyItem {

	protected String name = "";
	protected String id = "";
	protected ItemViewHolder holder;
	final FamilyActivity activity;

	public FamilyItem(FamilyActivity activity) {
		this.activity = activity;
	}
}
