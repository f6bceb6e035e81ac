/*
 * Handler that keeps a Humidity reference and adds no message handling of its own.
 */
package com.android.nir.antilost;

import android.os.Handler;

class HumidityHandler extends Handler {
		private final Humidity humidity;

		HumidityHandler(Humidity humidity) {
			this.humidity=humidity;
		}

	}
