/*
 * Carries the vendor, MAC and home id read from the gateway's getMAC.cgi reply.
 */
package com.fendanex.cornucopia;

class GatewayInfo
{
	final HubManager controller;
	protected String vendor;
	protected String mac;
	protected String homeId;
	public GatewayInfo(HubManager controller)
	{
		this.controller=controller;
	}

}
