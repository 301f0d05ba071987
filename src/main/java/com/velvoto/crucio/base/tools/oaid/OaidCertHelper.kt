package com.velvoto.crucio.base.tools.oaid

import android.content.Context
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.velvoto.crucio.base.service.BackgroundHttpService
import li.etc.unicorn.AdSdkHolder
import unnamed.AppFileDirs
import unnamed.MmkvStore

/**
 * OAID certificate setup for the MSA SDK, and the store for the OAID that it or Umeng reports.
 */
object OaidCertHelper {
    /** The certificate bundled in the assets, used until a newer one has been downloaded. */
    private const val CERT_ASSET_NAME = "com.velvoto.crucio20240304"

    @JvmField
    var certInitialized = false

    /**
     * Loads the MSA library and hands the certificate to the SDK; a downloaded certificate
     * (CheckOaidCertUpdate) takes precedence over the bundled one. Failures leave
     * certInitialized false, so a later call tries again.
     */
    @JvmStatic
    fun initCert(context: Context) {
        if (certInitialized) {
            return
        }
        val certContent = try {
            System.loadLibrary("msaoaidsec")
            val certFile = AppFileDirs.InternalFile.CertDir.getCertDir().listFiles()?.firstOrNull()
            if (certFile != null && certFile.exists()) {
                certFile.readText()
            } else {
                context.assets.open(CERT_ASSET_NAME).use { it.readBytes().decodeToString() }
            }
        } catch (e: Throwable) {
            return
        }
        try {
            certInitialized = com.bun.miitmdid.core.MdidSdkHelper.InitCert(context, certContent)
        } catch (e: Throwable) {
            /* do nothing */
        }
    }

    /**
     * Stores a non-empty OAID, reports it to the server once and to analytics; null or empty ids
     * never overwrite the stored value.
     */
    @JvmStatic
    fun saveOaid(oaid: String?) {
        if (oaid.isNullOrEmpty()) {
            return
        }
        MmkvStore.getStore().putString("device_oaid", oaid)
        BackgroundHttpService.updateDeviceOaid(oaid)
        AdSdkHolder.getInstance().track("OAID")
    }

    class MdidCallback : IIdentifierListener {
        override fun onSupport(idSupplier: IdSupplier?) {
            if (idSupplier == null) {
                return
            }
            try {
                // An unsupported device gives null, which saveOaid ignores.
                val oaid = if (idSupplier.isSupported) idSupplier.oaid else null
                saveOaid(oaid)
            } catch (e: Exception) {
                // Ignored
            }
        }
    }
}
