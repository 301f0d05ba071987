/*
 * Forwards a click to the view model's showMorePage with the selected session's type; out-of-range
 * indexes, non-session items and null types are ignored.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import android.view.View
import unnamed.FeedItem2

class AiCharacterMoreClickListener(val fragment: MomentEditorAiCharacterRecommendFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val sessionItem = fragment.adapter.items.getOrNull(fragment.selectedIndex) as? FeedItem2.Session
        val type = sessionItem?.type ?: return
        fragment.viewModel.showMorePage(type)
    }
}
