package com.velvoto.crucio.feature.ugc.cowriter

import androidx.fragment.app.Fragment
import unnamed.callLibraryLambda

class ByteDispatchFunction(private val fragment: Fragment, private val type: Byte): Function1<Any?, Any?> {
    /**
     * Type 0 and 1 expect a CoWriterManagerDialog; any other type expects a CoInviteeFragment,
     * otherwise the cast throws.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        // The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
        0.toByte() -> callLibraryLambda("com.velvoto.crucio.feature.ugc.cowriter.LoadPageCoroutine", "applyCursor", fragment as CoWriterManagerDialog, p1 as String)
        1.toByte() -> callLibraryLambda("com.velvoto.crucio.feature.ugc.cowriter.LoadPageCoroutine", "applyCursorRetry", fragment as CoWriterManagerDialog, p1 as String)
        else -> {
            // The view model only starts a new invite while no earlier one is still running
            (fragment as CoInviteeFragment).pageViewModel.inviteWriter(p1 as String)
            // Returns Unit because the invite call's result is not passed back.
            Unit
        }
    }
}
