/*
 * Implements both AMap local weather callbacks for Temperatrue, but onWeatherLiveSearched and
 * onWeatherForecaseSearched discard their results and keep no state.
 */
package com.android.nir.antilost;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;

/**
 * Weather callbacks for Temperatrue. Nothing registers it, so both bodies are empty.
 */
class WeatherListener implements AMapLocalWeatherListener {
	private final Temperatrue temperatrue;

	WeatherListener(Temperatrue temperatrue) {
		this.temperatrue = temperatrue;
	}

	@Override
	public void onWeatherLiveSearched(AMapLocalWeatherLive live) {
	}

	@Override
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast) {
	}
}
