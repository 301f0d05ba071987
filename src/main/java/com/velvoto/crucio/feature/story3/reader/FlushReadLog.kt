/*
 * Sends the read log for the given index through the view model.
 */
package com.velvoto.crucio.feature.story3.reader

internal suspend fun Story3ReaderViewModel.flushReadLog(index: Int) {
    sendReadLog(index)
}
