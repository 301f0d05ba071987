/*
 * Shows any message string as a toast and holds no state.
 */
package com.velvoto.crucio.ui.story.share.longimage

import unnamed.ToastHelper as ToastUtil

/**
 * 弹出吐司显示消息
 */
object ShowErrorMessage : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtil.showMessage(message)
    }
}
