/*
 * Answers the ad SDK's privacy questions. Capability queries are answered either by runtime
 * permission checks or by a fixed false. Device identifiers come from DeviceInfo, and the
 * mediation privacy config is a subclass that keeps its base behaviour.
 */
package com.velvoto.crucio.tools.ad

import android.Manifest
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.velvoto.crucio.App
import device.DeviceInfo
import app.permission.PermissionHelper
import app.util2.PermissionUtils

class AdCustomController : TTCustomController() {
    override fun isCanUseWifiState(): Boolean {
        return PermissionHelper.hasPhoneStatePermission()
    }

    override fun getDevImei(): String? {
        return DeviceInfo.getImei()
    }

    override fun getDevOaid(): String {
        // A null OAID becomes an empty string, because this override must return a non-null
        // String, unlike the IMEI one.
        return DeviceInfo.getOaid().orEmpty()
    }

    override fun isCanUseWriteExternal(): Boolean {
        return PermissionHelper.hasLegacyStoragePermissions()
    }

    override fun isCanUseLocation(): Boolean {
        return PermissionHelper.hasLocationPermission()
    }

    override fun alist(): Boolean = false

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        // A new config object is built on every call.
        return AdPrivacyConfig()
    }

    override fun isCanUsePermissionRecordAudio(): Boolean {
        // Checks against the application context, so the answer does not depend on which Activity
        // requests ads.
        return PermissionUtils.hasPermission(App.getContext(), Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Has no body, so every privacy answer is whatever MediationPrivacyConfig itself returns.
     */
    class AdPrivacyConfig : MediationPrivacyConfig()
}
