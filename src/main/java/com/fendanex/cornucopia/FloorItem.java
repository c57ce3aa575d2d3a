/*
 * State of one floor list entry: its row holder, the home it belongs to and its arm mode, which
 * starts as "CDON".
 */
package com.fendanex.cornucopia;

class FloorItem
{
	protected ItemViewHolder holder;
	protected String home;
	protected String armState;
	final FloorActivity activity;
	
	public FloorItem(FloorActivity act)
	{
		activity = act;
		armState = "CDON";
	}
}
