/*
 * Runnable that triggers one state refresh; the handler ignores the message code.
 */
package com.android.nir.deviceoption;

class PlayerStateQueryTask implements Runnable {
	final MusicPlayer player;

	PlayerStateQueryTask(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.stateHandler.sendEmptyMessage(0);
	}
}
