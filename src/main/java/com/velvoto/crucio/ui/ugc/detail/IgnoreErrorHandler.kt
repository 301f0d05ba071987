package com.velvoto.crucio.ui.ugc.detail

/**
 * Used by single-story reloads, where a failure leaves the row unchanged.
 */
internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are deliberately ignored.
    }
}
