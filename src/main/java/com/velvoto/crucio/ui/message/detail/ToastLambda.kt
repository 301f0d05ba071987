/*
 * Singleton callback with no state that shows the given string through ToastHelper.show.
 */
package com.velvoto.crucio.ui.message.detail

import unnamed.ToastHelper as ToastUtil2

object ToastLambda: (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtil2.show(message)
    }
}
