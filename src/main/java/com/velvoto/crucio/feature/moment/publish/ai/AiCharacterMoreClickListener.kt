package com.velvoto.crucio.feature.moment.publish.ai

import android.view.View
import feed2.FeedItem

class AiCharacterMoreClickListener(val fragment: MomentEditorAiCharacterRecommendFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Out-of-range positions or non-session items give null, and the click then does nothing.
        val sessionItem = fragment.adapter.items.getOrNull(fragment.selectedPosition) as? FeedItem.SessionItem
        val type = sessionItem?.type ?: return
        fragment.chooseAiViewModel.showMorePage(type)
    }
}
