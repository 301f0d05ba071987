package com.velvoto.crucio.feature.story.story.block.cards

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ToastUtils

/**
 * A story free card was used on the lock: tell the host (it reloads the unlock state on
 * "StoryBlockCards.Key") and close the sheet.
 */
class UseCardCollector(private val dialog: StoryBlockCardsDialog) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ToastUtils.show(dialog.getString(R.string.self_card_use_success))
        dialog.setFragmentResult(StoryBlockCardsDialog.REQUEST_KEY, Bundle.EMPTY)
        dialog.dismissAllowingStateLoss()
    }
}
