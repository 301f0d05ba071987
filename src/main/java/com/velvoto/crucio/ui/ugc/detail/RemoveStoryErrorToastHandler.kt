/*
 * Given to catchApiError in confirmRemoveStory; shows the error message through ToastUtils.
 */
package com.velvoto.crucio.ui.ugc.detail

import unnamed.ToastHelper as ToastUtils

internal object RemoveStoryErrorToastHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.show(message)
    }
}
