package com.velvoto.crucio.base.tools.os

import unnamed.ToastUtils

/** Short messages for the user: every name the pages call shows the text as a toast (null or empty shows nothing). */
object Logger {
    @JvmStatic
    fun toast(message: CharSequence?) = ToastUtils.show(message)

    @JvmStatic
    fun showMessage(message: CharSequence?) = ToastUtils.show(message)

    @JvmStatic
    fun debug(message: CharSequence?) = ToastUtils.show(message)
}
