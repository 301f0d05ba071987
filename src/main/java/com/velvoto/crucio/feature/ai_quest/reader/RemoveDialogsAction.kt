/*
 * Hands the given string set to the removeDialogs extension on the fragment adapter's inner
 * readerAdapter when invoked.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.feature.ai_quest.reader.adapter.removeDialogs

internal class RemoveDialogsAction(private val fragment: ZalreViaReaderFragment, private val set: Set<String>) {
    suspend operator fun invoke() {
        fragment.readerAdapter.readerAdapter.removeDialogs(this.set)
    }
}
