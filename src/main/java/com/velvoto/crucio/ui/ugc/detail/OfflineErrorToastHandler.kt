/*
 * Given to catchApiError in confirmOfflineCollection; shows the error message through ToastUtils.
 */
package com.velvoto.crucio.ui.ugc.detail

import unnamed.ToastHelper as ToastUtils

internal object OfflineErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
