package unnamed

import android.view.View
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment
import com.velvoto.crucio.feature.moment.detail2.binder.MomentDetailToolbarBinder

/**
 * The moment detail toolbar's buttons (ValueDispatcher case 18). Kind 0, back: goes back as the
 * system back does. Kind 1, more: the moment's action sheet, built as the moment's like panel builds
 * it for the detail page (delete for an editable moment, else report; copy), handled by the page's
 * event listener. Without a loaded moment the more button does nothing.
 */
class MomentToolbarClickListener(
    val binder: MomentDetailToolbarBinder,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val callback = binder.callback as MomentDetailFragment.ToolbarActionListener
        val fragment = callback.fragment
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                val moment = fragment.getViewModel().getMoment() ?: return
                callback.onMoreClick(CommonLikePanel.buildActions(moment, MomentConfig(isFromDetail = true), false))
            }
        }
    }
}
