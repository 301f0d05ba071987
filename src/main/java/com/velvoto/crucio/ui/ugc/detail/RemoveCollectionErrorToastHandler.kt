/*
 * Given to catchApiError in confirmRemoveCollection; shows the error message through ToastUtils.
 */
package com.velvoto.crucio.ui.ugc.detail

import unnamed.ToastHelper as ToastUtils

/**
 * Same toast behaviour as the other handlers; kept separate for story removal.
 */
internal object RemoveCollectionErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
