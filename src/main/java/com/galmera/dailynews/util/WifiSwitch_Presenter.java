/*
 * Watches Wi-Fi on/off state changes and forwards each one as a small int code to a
 * WifiSwitch_Interface. The constructor registers the receiver, and it stays registered until
 * onDestroy runs, which must happen before the context goes away.
 */
package com.galmera.dailynews.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.galmera.dailynews.interfaces.WifiSwitch_Interface;

public class WifiSwitch_Presenter {
    private WifiSwitch_Interface mInterface;
    private Context mContext;
    private Receiver receiver;

    public WifiSwitch_Presenter(Context mContext,WifiSwitch_Interface mInterface){
        this.mContext = mContext;
        this.mInterface = mInterface;

        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering also delivers the
        // current state straight away.
        observeWifiSwitch();
    }
    private void observeWifiSwitch() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new Receiver();
        mContext.registerReceiver(receiver,intentFilter);
    }

    /**
     * Unregisters once and then nulls mContext, so a second call does nothing.
     */
    public void onDestroy(){
        if(mContext != null){
            if(receiver != null) {
                mContext.unregisterReceiver(receiver);
            }
            mContext = null;
        }
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it is reported
            // as 2.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // Codes sent: 0 enabling, 1 enabled, 2 disabling, 3 disabled, 4 unknown. For the first
            // four these differ from WifiManager's own values, and any other state sends nothing.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    if(mInterface!=null){
                        mInterface.wifiSwitchState(2);
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if(mInterface!=null){
                        mInterface.wifiSwitchState(3);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    if(mInterface!=null){
                        mInterface.wifiSwitchState(0);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    if(mInterface!=null){
                        mInterface.wifiSwitchState(1);
                    }
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    if(mInterface!=null){
                        mInterface.wifiSwitchState(4);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
