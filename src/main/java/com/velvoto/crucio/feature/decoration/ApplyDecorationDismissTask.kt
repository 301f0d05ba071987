/*
 * Suspends for 500 ms, then dismisses the given dialog without requiring its saved state.
 */
package com.velvoto.crucio.feature.decoration

import kotlinx.coroutines.delay

internal class ApplyDecorationDismissTask(private val dialog: DecorationThemeChangeDialog) {
    suspend fun invoke() {
        delay(500L)
        dialog.dismissAllowingStateLoss()
    }
}
