package unnamed

import android.view.View
import com.velvoto.crucio.feature.setting.blocklist.adapter.BlockUsersAdapter

/**
 * Row clicks of the block list: 0 is the unblock button (the adapter's callback), any other value
 * the row itself (the adapter's item click callback).
 */
class BlockUsersClickListener(
    private val adapter: BlockUsersAdapter,
    private val user: UserBean,
    private val clickIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickIndex) {
            0 -> adapter.callback?.invoke(user)
            else -> adapter.itemClickCallback?.invoke(user)
        }
    }
}
