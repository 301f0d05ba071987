/*
 * Requests free use of a card for the dialog's story, runs the call on the IO dispatcher and
 * passes results to UseCardCollector.
 */
package com.velvoto.crucio.feature.story.story.block.cards

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils

internal fun StoryBlockCardsDialog.useCard(cardUuid: String) {
    // Launching in lifecycleScope cancels the request if the dialog's lifecycle is destroyed
    // before it completes.
    lifecycleScope.launch {
        UserApi.useCardStoryFree(cardUuid, storyUuid, jsonParams)
            .flowOn(Dispatchers.IO)
            // API error messages are shown as a toast
            .catchApiErrorWith { ToastUtils.show(it) }
            .collect(UseCardCollector(this@useCard))
    }
}
