/*
 * Flips the like state of the shown skin through the repository, without a loading dialog. Success
 * rebinds the like button through ToggleLikeCollector, while an error only shows a toast.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal class ToggleLikeAction(private val fragment: AiSkinDetailFragment) {
    suspend operator fun invoke() {
        if (!fragment.repository.hasSkin()) return
        // A null isLiked counts as not liked, so the request then asks for liked.
        val liked = fragment.repository.skin.isLiked == true
        val targetLiked = !liked
        fragment.repository.toggleLike(targetLiked)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { onToggleLikeFailed(it) }
            .collect(ToggleLikeCollector(fragment))
    }

    private fun onToggleLikeFailed(errorMessage: String) {
        ToastUtils.showToast(errorMessage)
    }
}
