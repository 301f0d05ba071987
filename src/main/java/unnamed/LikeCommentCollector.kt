package unnamed

import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/** A comment like made elsewhere is applied to the same comment in the moment detail thread. */
class LikeCommentCollector(private val fragment: MomentDetailFragment) : FlowCollector<CommentLikeEvent> {
    override suspend fun emit(value: CommentLikeEvent) {
        fragment.viewModel.handleAction(value.commentUuid, value.likeState)
    }
}
