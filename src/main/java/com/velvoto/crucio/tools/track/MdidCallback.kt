/*
 * Handles the identifier callback: when the SDK reports support and a non-empty OAID, it saves it
 * under "device_oaid", sends it through OaidReporter and logs an "OAID" tracker event, in that
 * order. Any exception during these steps is caught and dropped.
 */
package com.velvoto.crucio.tools.track

import android.util.Log
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.service.oaid.OaidReporter
import li.etc.unicorn.tracker.UnicornTracker

/**
 * Receives the OAID from the mdid SDK, stores it and reports it.
 */
class MdidCallback : IIdentifierListener {
    override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
        idSupplier ?: return
        try {
            val isSupported = idSupplier.isSupported
            // The OAID is read only when the isSupport argument is true; the supplier's own
            // isSupported value is only logged.
            val oaid = if (isSupport) idSupplier.oaid else null
            Log.w("MdidCallback", "isSupported = $isSupported , OAID = $oaid")
            if (!oaid.isNullOrEmpty()) {
                AppPreferences.getInstance().putString("device_oaid", oaid)

                OaidReporter.report(oaid)

                UnicornTracker.getInstance().track("OAID")
            }
        } catch (ignore: Exception) {
        }
    }
}
