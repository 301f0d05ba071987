package unnamed

import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * A comment added on the moment detail screen: the view model counts it and locates it in the
 * thread, so the list scrolls to it.
 */
class AddCommentCollector(private val fragment: MomentDetailFragment) : FlowCollector<AddCommentComposite> {
    override suspend fun emit(value: AddCommentComposite) {
        fragment.viewModel.locateItem(value.commentEntry)
    }
}
