/*
 * Completion callback that startAlarm attaches to each alarm player, holding the controller that
 * created it.
 */
package com.fendanex.cornucopia;

import android.media.MediaPlayer;

 class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
	final AppController owner;
	AlarmCompletionListener(AppController owner){this.owner = owner;}
	public void onCompletion(MediaPlayer player) {
	}
}
