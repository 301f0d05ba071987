/*
 * Waits 300 milliseconds, then calls viewModel.refresh(); cancelling the coroutine while waiting
 * skips the refresh.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

private suspend fun Story3ReaderFragment.refreshAfterDelay() {
    delay(300.milliseconds)

    viewModel.refresh()
}
