package com.velvoto.crucio.base.service

/**
 * A failed OAID certificate download is only logged; the old certificate directory is already
 * cleared, so the next run downloads again.
 */
internal fun checkOaidCertUpdateError(cause: Throwable) {
    cause.printStackTrace()
}
