/*
 * Holds one server's ip, port, user and password as loaded from the config table, plus the helper
 * that made it.
 */
package com.fendanex.cornucopia;

class ServerConfig {
	
	String ip="";
	String port="";
	String user="";
	String pass="";
	
	final DatabaseHelper helper;
	public ServerConfig(DatabaseHelper helper,String ip,String port,String user,String pass)
	{
		this.helper = helper;
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.pass = pass;
	}
}
