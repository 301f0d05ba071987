/*
 * Waits half a second, then dismisses the given dialog while allowing state loss.
 */
package com.velvoto.crucio.feature.decoration

import kotlinx.coroutines.delay

internal class RemoveDecorationDismissTask(private val dialog: DecorationThemeChangeDialog) {
    suspend fun invoke() {
        delay(500L)
        dialog.dismissAllowingStateLoss()
    }
}
