/*
 * Shows the failure message from a moment like as a toast.
 */
package com.velvoto.crucio.ui.moment.tag

import unnamed.ToastUtils

internal object LikeErrorToast : Function1<String, Unit> {
    override fun invoke(msg: String) {
        ToastUtils.show(msg)
    }
}
