/*
 * Immutable alias, ip and port strings as NetworkScanner built them: port is "80" when the answer
 * gave none, and ip is the sender's address when the answer left it empty.
 */
package com.fendanex.cornucopia;

/**
 * One gateway that answered the LAN search.
 */
class ScanResult {
	private final String alias;
	private final String ip;
	private final String port;

	ScanResult(String alias, String ip, String port) {
		this.alias = alias;
		this.ip = ip;
		this.port = port;
	}

	public String getAlias() {
		return alias;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}
}
