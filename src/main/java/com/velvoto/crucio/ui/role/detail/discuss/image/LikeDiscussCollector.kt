/*
 * Applies a like response to the fragment's shared discussComposite by copying liked and likeCount
 * into its discuss, then rebinds with animation so that a newly liked state plays the like
 * animation.
 */
package com.velvoto.crucio.ui.role.detail.discuss.image

import app.dto.LikeDto
import kotlinx.coroutines.flow.FlowCollector

class LikeDiscussCollector(private val fragment: RoleDiscussImageDetailFragment) : FlowCollector<LikeDto> {
    override suspend fun emit(value: LikeDto) {
        fragment.discussComposite.discuss.liked = value.liked
        fragment.discussComposite.discuss.likeCount = value.likeCount
        fragment.bindDiscuss(fragment.discussComposite.discuss, true)
    }
}
