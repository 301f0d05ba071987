/*
 * Gets the device's OAID, then stores and reports it. initSdk asks Umeng for the OAID on Android
 * 6.0 devices whose brand contains huawei or honor. Elsewhere it makes sure loadCert has given the
 * MSA helper a certificate and then starts the helper with MdidCallback, falling back to Umeng on
 * any failure. Both paths end in saveOaid. certInitialized is set only by loadCert, so a failed
 * load is tried again on the next initSdk call.
 */
package com.velvoto.crucio.tools.oaid

import android.content.Context
import android.os.Build
import utils.FileUtils
import nativelib.NativeLibraryLoader
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.service.BackgroundHttpService
import com.umeng.commonsdk.UMConfigure
import analytics2.InstallTracker
import app.storage.AppStorage
import etc.unicorn.UnicornAnalytics
import java.io.FileInputStream
import java.util.Locale
import unnamed.NativeLibraryLoader

object OaidCertHelper {

    var certAssetName = "com.velvoto.crucio20240304"
    var certInitialized = false

    /**
     * Appends oaidVersion to a fixed path, so 5 gives a name ending in crucio5.
     */
    fun getCertUrl(oaidVersion: Int): String {
        return "https://assets.example/crucio/sdk/oaid/com.velvoto.crucio$oaidVersion"
    }

    fun initSdk() {
        if (!isOaidSupported()) {
            UMConfigure.getOaid(App.context) { oaid ->
                saveOaid(oaid)
            }
            return
        }

        try {
            if (!certInitialized) {
                loadCert(App.context)
            }

            // loadCert swallows its own failures, so the flag is checked again here to send a
            // missing certificate into the Umeng fallback.
            if (!certInitialized) {
                throw IllegalStateException("证书初始化失败")
            }

            MdidSdkHelper.setGlobalTimeout(5000)
            // The OAID comes back through MdidCallback.onSupport, not from this call.
            MdidSdkHelper.InitSdk(App.context, true, MdidCallback())
        } catch (e: Throwable) {
            // Fall back to Umeng when the MSA SDK can't be initialized
            UMConfigure.getOaid(App.context) { oaid ->
                saveOaid(oaid)
            }
        }
    }

    fun isOaidSupported(): Boolean {
        // This is false only when SDK_INT is 23 and the brand, lowercased, contains huawei or
        // honor. A null brand counts as empty, which gives true.
        return !(Build.VERSION.SDK_INT == Build.VERSION_CODES.M && ((Build.BRAND ?: "").lowercase(Locale.ROOT).contains("huawei") || (Build.BRAND ?: "").lowercase(Locale.ROOT).contains("honor")))
    }

    fun loadCert(context: Context) {
        if (!isOaidSupported()) {
            return
        }

        // A failure while loading the library or reading the certificate returns early and leaves
        // certInitialized false.
        val certContent = try {
            if (certInitialized) {
                return
            }

            NativeLibraryLoader.load(context, "msaoaidsec")
            // A downloaded certificate takes precedence over the bundled asset
            val certFile = AppStorage.InternalFile.CertDir.certDir.listFiles()?.firstOrNull()
            if (certFile != null && certFile.exists()) {
                FileInputStream(certFile).use { FileUtils.readStream(it) }
            } else {
                App.context.assets.open(certAssetName).use { FileUtils.readStream(it) }
            }
        } catch (e: Throwable) {
            return
        }

        try {
            // If InitCert throws, the flag keeps its earlier false value.
            certInitialized = MdidSdkHelper.InitCert(App.context, certContent)
        } catch (e: Throwable) {
            /* do nothing */
        }
    }

    fun saveOaid(oaid: String?) {
        if (oaid.isNullOrEmpty()) {
            return
        }

        MmkvSettings.putString("device_oaid", oaid)
        BackgroundHttpService.updateDeviceOaid(oaid)
        InstallTracker.reportOaid(oaid)

        UnicornAnalytics.getInstance().trackEvent("OAID")
    }

    class MdidCallback : IIdentifierListener {
        override fun onSupport(idSupplier: IdSupplier?) {
            if (idSupplier == null) {
                return
            }

            try {
                val supported = idSupplier.isSupported
                // An unsupported device yields null, which saveOaid drops.
                val oaid = if (supported) idSupplier.oaid else null
                saveOaid(oaid)
            } catch (e: Exception) {
                // Ignored
            }
        }
    }
}
