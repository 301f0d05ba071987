/*
 * Applies each LikeDto to the repository's cached dialog item, setting the liked flag and then the
 * count, and afterwards has the view show them as a remote update.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import app.dto.LikeDto
import kotlinx.coroutines.flow.FlowCollector

class LikeCollector(private val presenter: DialogCommentPresenter) : FlowCollector<LikeDto> {
    override suspend fun emit(value: LikeDto) {
        presenter.repository.dialogComposite.item.liked = value.liked
        presenter.repository.dialogComposite.item.likeCount = value.likeCount
        presenter.view.updateLike(value.likeCount, value.liked, remoteUpdate = true)
    }
}
