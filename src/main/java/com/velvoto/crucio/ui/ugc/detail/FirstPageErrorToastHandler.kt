/*
 * Given to catchApiError in loadFirstPage; shows the error message through ToastUtils.
 */
package com.velvoto.crucio.ui.ugc.detail

import unnamed.ToastHelper as ToastUtils

internal object FirstPageErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
