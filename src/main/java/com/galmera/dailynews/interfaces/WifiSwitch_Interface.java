package com.galmera.dailynews.interfaces;

/**
 * wifi 开关状态，由 WifiSwitch_Presenter 通知：0 正在打开，1 已打开，2 正在关闭，3 已关闭，4 未知
 */
public interface WifiSwitch_Interface {

    void wifiSwitchState(int state);
}
