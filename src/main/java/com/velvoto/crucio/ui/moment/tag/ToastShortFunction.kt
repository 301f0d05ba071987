/*
 * Shows a discussion like failure message as a toast.
 */
package com.velvoto.crucio.ui.moment.tag

import unnamed.ToastUtils

internal class ToastShortFunction : Function1<String, Unit> {
    override fun invoke(msg: String) {
        ToastUtils.show(msg)
    }
}
