/*
 * Builds the option map for the ad adapter, which sets what device data its SDK may use. Each key
 * is the string in a public static field of WMGMAdapterConstant, found by name through reflection.
 * Location access follows the app's current location permission. Phone state and Wi-Fi state
 * follow the caller's flag, OAID is allowed, and every other option is off.
 */
package com.velvoto.crucio.tools.ad

import com.wm.csj.constants.WMGMAdapterConstant
import app.storage.Permissions

object WmAdapterConfig {
    /**
     * Entries are added one at a time. If a field lookup or cast throws, the map keeps only the
     * entries set before it and is still returned, with no error passed to the caller.
     */
    fun buildParams(allowUsePhoneState: Boolean): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        try {
            val apiVersion = WMGMAdapterConstant.NETWORK_SDK_VERSION

            // 是否调试模式
            map[WMGMAdapterConstant::class.java.getField("IS_DEBUG").get(null) as String] = false
            // 微信 AppId
            map[WMGMAdapterConstant::class.java.getField("WX_APP_ID").get(null) as String] = "YOUR_WX_APP_ID"
            // 是否允许穿山甲 SDK 获取已安装应用列表
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_APP_LIST").get(null) as String] = false
            // 是否允许穿山甲 SDK 在必要时获取应用更新权限
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_INSTALL_PACKAGES").get(null) as String] = false
            // 是否允许穿山甲 SDK 使用获取到的地理位置信息
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_LOCATION").get(null) as String] = Permissions.hasLocationPermission()
            // 是否允许穿山甲 SDK 使用获取到的 oaid
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_OAID").get(null) as String] = true
            // 是否允许穿山甲 SDK 可以在必要时读取 BOOT_ID
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_BOOT_ID").get(null) as String] = false
            // 是否允许穿山甲 SDK 可以在必要时读取 phone
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_PHONE_STATE").get(null) as String] = allowUsePhoneState
            // 是否允许穿山甲 SDK 可以在必要时读取录音权限
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_USE_RECORD_AUDIO").get(null) as String] = false
            // 是否允许穿山甲 SDK 可以在必要时读取 wifiMac 地址
            map[WMGMAdapterConstant::class.java.getField("IS_CAN_WIFI_STATE").get(null) as String] = allowUsePhoneState
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }
}
