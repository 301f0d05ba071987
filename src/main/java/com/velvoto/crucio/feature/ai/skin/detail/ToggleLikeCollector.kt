/*
 * After a like request succeeds, redraws the like button from the repository's skin with
 * animation.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import kotlinx.coroutines.flow.FlowCollector

class ToggleLikeCollector(private val fragment: AiSkinDetailFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.bindLikeButton(fragment.repository.skin, animate = true)
    }
}
