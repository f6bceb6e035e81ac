/*
 * Binds the shared poll cycle to Temperatrue and the handler it owns.
 */
package com.android.nir.antilost;

/**
 * Temperatrue's poll cycle, posted on its handler.
 */
class TemperatureRefreshTask extends TagPollTask {

	TemperatureRefreshTask(Temperatrue temperatrue) {
		super(temperatrue, temperatrue.handler);
	}
}
