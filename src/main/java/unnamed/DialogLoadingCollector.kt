package unnamed

import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The reply sheet's delete loading state: true shows the loading dialog on the sheet's child
 * fragment manager, false dismisses it, and null (no request made yet) does nothing.
 */
class DialogLoadingCollector(@JvmField val dialog: CommentReplyDetail2Dialog) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        when (value) {
            true -> LoadingDialogFragment.newInstance(false).showIfAbsent(dialog.childFragmentManager)
            false -> LoadingDialogFragment.dismiss(dialog.childFragmentManager)
            null -> Unit
        }
    }
}
