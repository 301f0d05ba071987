package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.tools.toast.ToastUtils

/**
 * Shows the error from taking a collection offline as a toast.
 */
internal object OfflineErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
