package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.tools.toast.ToastUtils

/**
 * Shows the refresh error message as a toast.
 */
internal object RefreshErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
