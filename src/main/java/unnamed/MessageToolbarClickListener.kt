package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.message.detail2.BlockUserDialogHelper
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2ToolbarBinder

/**
 * The message detail toolbar's buttons (ValueDispatcher 16), reached through the binder's callback,
 * the activity's MessageToolbarListener. 0: back. 1: more — a menu anchored at the button with
 * block (or unblock, when the user is blocked) and report; a pick goes to the block helper's menu
 * callback (SwitchingLambda 5: 0 unblock, 1 block, 2 report).
 */
class MessageToolbarClickListener(
    val binder: MessageDetail2ToolbarBinder,
    val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = (binder.callback as MessageDetail2Activity.MessageToolbarListener).activity
        when (kind.toInt()) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                val blocked = activity.messageViewModel.user.value?.isBlocked == true
                val onSelected = SwitchingLambda(BlockUserDialogHelper(activity), 5)
                val popup = PopupMenu3(activity)
                popup.setEntities(
                    listOf(
                        if (blocked) PopupMenu2.PopupMenuEntity(0, activity.getString(R.string.unblock))
                        else PopupMenu2.PopupMenuEntity(1, activity.getString(R.string.block)),
                        PopupMenu2.PopupMenuEntity(2, activity.getString(R.string.report)),
                    )
                )
                popup.itemClickListener = { item, _ -> onSelected.invoke(item.menuId, null) }
                popup.show(view, 0, 0, 80, false)
            }
        }
    }
}
