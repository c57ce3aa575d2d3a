/*
 * Up, down, left and right control URLs filled by buildCameraUrls; each starts as "" and stays ""
 * if not set.
 */
package com.fendanex.cornucopia;

class CameraUrls {
	final AppController owner;
	public CameraUrls(AppController owner) {
		this.owner = owner;
		rightUrl = "";
		leftUrl = "";
		downUrl = "";
		upUrl = "";
	}
	public String rightUrl;
	public String leftUrl;
	public String upUrl;
	public String downUrl;
}
