package unnamed

import android.view.View
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionTopRankBinder

/**
 * Click on a ranked user of the pay sheet's top-rank header; [type] 0 is the first place
 * (ViewBinderDispatcher case 21): it opens the user through the binder's callback, as the
 * binder's own second and third places do.
 */
class TopRankClickListener(
    private val binder: PayCollectionTopRankBinder,
    private val item: PickItem,
    private val type: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type.toInt()) {
            else -> binder.callback.onUserClick(item.user)
        }
    }
}
