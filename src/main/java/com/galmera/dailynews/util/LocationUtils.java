/*
 * Location helper built on the platform LocationManager. register picks a low-power coarse
 * provider, passes on the last known fix, and then delivers updates on its own HandlerThread.
 * Every fix goes through update, which stores the coordinates and geocodes them there on that
 * thread into the public static fields. unregister undoes a registration, and register calls it
 * before each new one. The address getters also refresh those fields as a side effect, because
 * they go through getAddress.
 */
package com.galmera.dailynews.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.HandlerThread;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统定位。最近一次定位的经纬度与地址保存在静态字段中，供接口参数、分享链接等读取。
 */
public class LocationUtils {

    /** 最近一次定位的纬度、经度 */
    public static double latitudeValue;
    /**
     * These coordinates are written on the location thread and keep their last value after
     * unregister. They stay 0 until the first fix.
     */
    public static double longitudeValue;
    /** 最近一次定位解析出的地址，未解析时为 null */
    public static Address address;
    /** 最近一次定位的详细地址，未定位时为 "-1" */
    public static String street = "-1";
    /** 最近一次定位所在城市 */
    public static String addressCity = "";

    /**
     * The lazy match stops at the first 市 or 县. Because 省, 市, 县 and 区 are excluded from the name
     * part, a province prefix cannot be taken into the name.
     */
    private static final Pattern CITY = Pattern.compile("([^省市县区]+?[市县])");

    /**
     * One registration at a time: these fields describe the current one and are cleared by
     * unregister.
     */
    private static LocationManager mLocationManager;
    private static LocationListener mListener;
    private static HandlerThread mThread;
    private static Context mContext;

    public interface OnLocationChangeListener {
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * 开始定位。位置更新与其中的地址解析（可能联网）在定位线程上，不在主线程。
     *
     * @return 没有可用的定位方式或没有定位权限时返回 false
     */
    @SuppressLint("MissingPermission")
    public static boolean register(Context context, long minTime, long minDistance, final OnLocationChangeListener listener) {
        // All early failures return false before any earlier registration is touched. Only a
        // successful provider lookup replaces it.
        if (listener == null) {
            return false;
        }
        // The application context is kept so the static field does not hold on to an activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null || !isLocationEnabled(mContext)) {
            return false;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The true argument limits the choice to enabled providers, and null means none matches.
        String provider = mLocationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        unregister();
        try {
            // Any last known fix is applied and reported synchronously on the caller's thread,
            // before updates start on the location thread.
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null) {
                update(last);
                listener.getLastKnownLocation(last);
            }
            mListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    update(location);
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    listener.onStatusChanged(provider, status, extras);
                }

                // 定位方式被打开或关闭时，按可用/停用状态告诉调用方
                @Override
                public void onProviderEnabled(String provider) {
                    listener.onStatusChanged(provider, LocationProvider.AVAILABLE, null);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    listener.onStatusChanged(provider, LocationProvider.OUT_OF_SERVICE, null);
                }
            };
            // Updates are delivered to this thread's looper, so the callback and its geocoding run
            // off the main thread.
            mThread = new HandlerThread("location");
            mThread.start();
            mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mListener, mThread.getLooper());
            return true;
        } catch (SecurityException e) {
            // On a permission error, unregister tears down the listener and the thread that may
            // have been created.
            unregister();
            return false;
        }
    }

    /**
     * Every step checks for null, so calling this with nothing registered does nothing. quit stops
     * the looper that was receiving updates.
     */
    public static void unregister() {
        if (mLocationManager != null && mListener != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
        if (mThread != null) {
            mThread.quit();
        }
        mThread = null;
    }

    private static void update(Location location) {
        latitudeValue = location.getLatitude();
        longitudeValue = location.getLongitude();
        if (mContext != null) {
            // Geocoding runs only when a context was stored by register, and its result only
            // changes the static address fields.
            getAddress(mContext, latitudeValue, longitudeValue);
        }
    }

    /**
     * 由经纬度解析地址，成功时同时更新 address、street、addressCity
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // At most one result is asked for. An I/O error or out-of-range coordinates give null
            // and leave the fields unchanged.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address result = addresses.get(0);
            address = result;
            String line = result.getMaxAddressLineIndex() >= 0 ? result.getAddressLine(0) : null;
            if (!StringUtils.isEmpty(line)) {
                street = line;
            }
            // The locality is tried first, and the full address line is the fallback. For example,
            // a locality of "北京" has no 市 or 县, gives "", and the line is tried instead.
            String city = getCityName(result.getLocality());
            if (StringUtils.isEmpty(city)) {
                city = getCityName(line);
            }
            // addressCity and street are overwritten only by non-empty values, so a poor result
            // keeps the earlier ones.
            if (!StringUtils.isEmpty(city)) {
                addressCity = city;
            }
            return result;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String getCountryName(Context context, double latitude, double longitude) {
        Address result = getAddress(context, latitude, longitude);
        // getCountryName and getLocality can still return null when the address itself lacks that
        // field.
        return result == null ? "" : result.getCountryName();
    }

    public static String getLocality(Context context, double latitude, double longitude) {
        Address result = getAddress(context, latitude, longitude);
        return result == null ? "" : result.getLocality();
    }

    /**
     * 详细地址（省市区街道）
     */
    public static String getStreet(Context context, double latitude, double longitude) {
        Address result = getAddress(context, latitude, longitude);
        if (result == null || result.getMaxAddressLineIndex() < 0) {
            return "";
        }
        return result.getAddressLine(0);
    }

    /**
     * 从地名中取出第一个以"市"或"县"结尾的名称，如"浙江省杭州市西湖区"得到"杭州市"；没有时返回空串
     */
    public static String getCityName(String place) {
        if (StringUtils.isEmpty(place)) {
            return "";
        }
        Matcher matcher = CITY.matcher(place);
        // The first match from find is returned, such as "杭州市" from "杭州市余杭区".
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * 本机 IP：连着 wifi 时取 wifi 地址，否则取第一个非回环的 IPv4 地址；都没有时返回空串
     */
    @SuppressLint("MissingPermission")
    public static String getIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // getIpAddress packs the IPv4 address with its first byte in the lowest 8 bits, so
            // each shift by 8 reads the next byte in order. 0 means no address, and the code then
            // falls back to the interface scan.
            int ip = info == null ? 0 : info.getIpAddress();
            if (ip != 0) {
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            // getNetworkInterfaces can return null, and Collections.list(null) throws
            // NullPointerException; the catch maps that to "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    // Interfaces are scanned in system order, and the first IPv4 address that is
                    // not loopback wins, skipping IPv6 addresses.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }
}
