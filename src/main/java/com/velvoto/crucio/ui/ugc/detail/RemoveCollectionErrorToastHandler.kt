package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.tools.toast.ToastUtils

/**
 * Shows the error from removing the collection as a toast.
 */
internal object RemoveCollectionErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
