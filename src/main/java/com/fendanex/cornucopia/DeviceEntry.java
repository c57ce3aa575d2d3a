/*
 * Holds one scene device's type, id, multi-level flag and label; type and id start as empty
 * strings.
 */
package com.fendanex.cornucopia;

class DeviceEntry
{
	final ScenesActivity activity;
	protected String type;
	protected String deviceId;
	public String multiLevel;
	public String label;
	public DeviceEntry(ScenesActivity activity)
	{
		this.activity=activity;
		this.type="";
		this.deviceId="";
	}
}
