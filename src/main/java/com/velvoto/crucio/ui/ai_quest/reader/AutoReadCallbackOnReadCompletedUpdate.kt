/*
 * Passes the view model's repository to the reader adapter's updateFooterState.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal fun ZalreViaReaderFragment.updateFooterAfterRead() {
    readerAdapter.updateFooterState(viewModel.repository)
}
