/*
 * Given to catchApiError in confirmQuitCooperation; shows the error message through ToastUtils.
 */
package com.velvoto.crucio.ui.ugc.detail

import unnamed.ToastHelper as ToastUtils

internal object QuitErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
