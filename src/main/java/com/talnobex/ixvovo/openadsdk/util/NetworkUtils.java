/*
 * Two static checks on the application's active network through ConnectivityManager, using the
 * NetworkInfo API.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

/**
 * 网络状态工具类：提供网络连接和网络类型检测方法。
 * <p>
 * 提供检测当前网络是否连接以及是否为移动网络的功能。
 */
public class NetworkUtils {

    /**
     * 检测当前网络是否已连接
     *
     * @return true表示网络已连接，false表示网络断开或无法获取网络信息
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) InsightProxy.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Connected means an active network exists and reports isConnected; no active network
        // gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 检测当前是否为移动数据网络
     *
     * @return true表示当前为移动数据网络，false表示非移动数据网络或无法获取网络信息
     */
    public static boolean isMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) InsightProxy.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Only the network type is checked, not isConnected, so an active mobile network that is
        // not yet connected still gives true. Wi-Fi or no active network gives false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

}
