/*
 * One sensor's alias, kind and zid from the setup data, plus the floor and home it is polled for.
 */
package com.fendanex.cornucopia;

class SensorInfo
{
	final HubManager controller;
	protected String alias;
	protected String kind;
	protected String zid;
	protected String floor;
	protected String home;
	public SensorInfo(HubManager controller)
	{
		this.controller=controller;
		this.alias="";
		this.kind="";
		this.zid="";
	}
}
