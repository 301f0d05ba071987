package unnamed

import android.view.View

/**
 * Comment-notice row clicks by kind. Kind 16, the AI-character source label: opens the character
 * (DispatchHelper.dispatch, as the index feed's character cells do).
 */
class ItemClickDispatcher(
    private val callback: ThemeSpec,
    private val item: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            16 -> DispatchHelper.dispatch(
                v.context,
                (item as NotificationItem.CommentNotification.CommentAiCharacterNotification).aiCharacter,
                false
            )
        }
    }
}
