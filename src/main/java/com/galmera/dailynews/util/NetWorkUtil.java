/*
 * Reports the device's current connection kind and, from the SIM's operator code, which of three
 * carriers it belongs to. Connection checks go through getActiveInfo, which yields a network only
 * when it is actually connected; getNetStatus turns that into the enum, and getNetworkState turns
 * the enum into the 0/1/2 ints. Carrier checks read the SIM code through getSimOperator.
 * getOperatorType sorts that code into the int constants, and getOperatorName gives the display
 * label for that int.
 */
package com.galmera.dailynews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态与运营商
 */
public class NetWorkUtil {

    public enum NetworkType {
        NONE, WIFI, MOBILE
    }

    /** getNetworkState 的返回值：无网络 */
    private static final int NETWORK_NONE = 0;
    /** wifi */
    private static final int NETWORK_WIFI = 1;
    /** 移动网络及其它 */
    private static final int NETWORK_MOBILE = 2;

    /** getOperatorType 的返回值，与服务端 DNS 列表的 type 对应：0 未知，1 移动，2 联通，3 电信 */
    private static final int OPERATOR_UNKNOWN = 0;
    private static final int OPERATOR_CMCC = 1;
    private static final int OPERATOR_CUCC = 2;
    private static final int OPERATOR_CTCC = 3;

    /**
     * Returns null both when no connectivity service is available and when the active network
     * exists but is not connected, so callers treat "no info" as offline.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static NetworkType getNetStatus(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null) {
            return NetworkType.NONE;
        }
        // Every connected type other than TYPE_WIFI is reported as MOBILE, not only cellular ones.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    /**
     * @return 0 无网络，1 wifi，2 移动网络
     */
    public static int getNetworkState(Context context) {
        switch (getNetStatus(context)) {
            case WIFI:
                return NETWORK_WIFI;
            case MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_NONE;
        }
    }

    private static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than READY yields the empty string, and getOperatorType maps that
        // string to OPERATOR_UNKNOWN.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String operator = tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * 按 SIM 卡的 MCC+MNC 判断运营商
     */
    public static int getOperatorType(Context context) {
        String operator = getSimOperator(context);
        // Exact, constant-first string comparison, so a null or empty code falls through every
        // group to OPERATOR_UNKNOWN; for example "46001" fails this group and returns
        // OPERATOR_CUCC (2) in the next.
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator) || "46008".equals(operator)) {
            return OPERATOR_CMCC;
        }
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return OPERATOR_CUCC;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return OPERATOR_CTCC;
        }
        return OPERATOR_UNKNOWN;
    }

    public static String getOperatorName(Context context) {
        switch (getOperatorType(context)) {
            case OPERATOR_CMCC:
                return "中国移动";
            case OPERATOR_CUCC:
                return "中国联通";
            case OPERATOR_CTCC:
                return "中国电信";
            default:
                return "未知";
        }
    }
}
