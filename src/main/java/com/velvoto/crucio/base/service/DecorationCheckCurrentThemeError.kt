package com.velvoto.crucio.base.service

/**
 * A failed current-theme check is only logged; the theme in use stays as it is.
 */
internal fun decorationCheckCurrentThemeError(cause: Throwable) {
    cause.printStackTrace()
}
