// Stand-in for the AMap location SDK: a weather forecast result; nothing in the app reads one.
package com.amap.api.location;

public class AMapLocalWeatherForecast {
}
