// Stand-in for the AMap location SDK: listener for weather results (the SDK spells it "Forecase").
package com.amap.api.location;

public interface AMapLocalWeatherListener {
	void onWeatherLiveSearched(AMapLocalWeatherLive live);

	void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast);
}
