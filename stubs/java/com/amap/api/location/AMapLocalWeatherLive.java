// Stand-in for the AMap location SDK: the current weather of a city, as text.
package com.amap.api.location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocalWeatherLive {
	private final String city;
	private final String weather;
	private final String temperature;
	private final String humidity;
	private final AMapLocException exception;

	public AMapLocalWeatherLive(String city, String weather, String temperature, String humidity, int errorCode) {
		this.city = city;
		this.weather = weather;
		this.temperature = temperature;
		this.humidity = humidity;
		exception = new AMapLocException(errorCode);
	}

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
