/*
 * Holds the system LocationManager, fetched once from the given context when the service is built.
 */
package com.galmera.dailynews.im.jiguang.chat.location.service;

import android.content.Context;
import android.location.LocationManager;

/**
 * IM 发送位置用的定位服务，App 启动时建好（系统定位）
 */
public class LocationService {

    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
