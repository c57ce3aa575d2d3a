/*
 * One discovered device with its alias, ip and port, each starting as an empty string.
 */
package com.fendanex.cornucopia;

class ScanEntry {
	final SettingActivity activity;
	String alias;
	String ip;
	String port;
	public ScanEntry(SettingActivity activity) {
		this.activity = activity;
		alias = "";
		ip = "";
		port = "";
	}
}
