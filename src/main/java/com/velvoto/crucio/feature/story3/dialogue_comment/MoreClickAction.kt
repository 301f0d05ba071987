/*
 * When invoked, runs the tab callback's more-click handling in a coroutine on the fragment's view
 * lifecycle scope.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MoreClickAction(
    private val fragment: Story3DialogueCommentTabFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.TabCallback().onMoreClick()
        }
    }
}
