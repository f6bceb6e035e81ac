// Stand-in for the AMap location SDK: a current-weather result; nothing in the app reads one.
package com.amap.api.location;

public class AMapLocalWeatherLive {
}
