/*
 * Maps a flow of nullable booleans onto a loading dialog inside the given comment dialog, using
 * that dialog's child fragment manager. It shows the loading dialog on true and dismisses it on
 * false.
 */
package unnamed

import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(private val dialog: VideoHighlightComment2Dialog) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // A null value leaves the loading dialog as it is
        if (value == true) {
            LoadingDialogFragment.create().show(dialog.childFragmentManager)
        } else if (value == false) {
            // Dismissing is called on the class rather than on an instance, so no reference to a
            // shown dialog is kept here.
            LoadingDialogFragment.dismiss(dialog.childFragmentManager)
        }
    }
}
