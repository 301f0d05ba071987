package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ugc.detail.requestUgcCollectionDelete
import com.velvoto.crucio.feature.ugc.detail.requestUgcCollectionOffline
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity

/**
 * The confirm buttons of the short collection's "more" menu dialogs (ActionCallbacks kind 4):
 * kind 0 takes the collection offline, kind 1 deletes it, as UgcDetailViewModel requests them.
 */
class SugcDetailDialogClickListener(private val activity: SugcDetailActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> activity.detailViewModel.requestUgcCollectionOffline()
            1 -> activity.detailViewModel.requestUgcCollectionDelete()
        }
    }
}
