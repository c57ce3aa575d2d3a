/*
 * Background loop that restarts the alarm sound about once a second, for as long as the
 * controller's alarming flag stays true.
 */
package com.fendanex.cornucopia;

class AlarmLoop implements Runnable {
	final AppController owner;
	AlarmLoop(AppController owner){this.owner = owner;}
	public void run() {
		while(owner.alarming) {
			owner.player.start();
			try {
				Thread.sleep(1000L);
			} catch (Exception ex) {}
		}
	}
}
