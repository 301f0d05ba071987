/*
 * Works as a function object whose constructor fixes the mode: the single-argument form picks the
 * toolbar branch, and the form that also takes a menubar binder picks the menubar branch. invoke
 * casts its untyped target to the binding class for that mode, so callers must pass the matching
 * binding or the cast throws ClassCastException.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailToolbarBinding
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder

// Binds an AI character either to the chat menubar (mode 0) or to the chat toolbar (mode 1).
class AiChatSingleDetailBindingAction private constructor(
    val mode: Int,
    val detail: AiCharacterBean
) : (Any) -> Unit {

    constructor(detail: AiCharacterBean) : this(1, detail)

    constructor(detail: AiCharacterBean, binder: AiChatSingleDetailMenubarBinder) : this(0, detail)

    override fun invoke(target: Any) {
        when (mode) {
            0 -> {
                val binding = target as IncludeAiChatSingleDetailMenubarBinding
                // The share view is hidden only when visibility is exactly "private"; any other
                // value shows it.
                binding.shareView.visibility = if (detail.visibility != "private") View.VISIBLE else View.GONE
                // The menu view is the menubar's first button (menu button 0, over the chat model view).
                binding.menuButton0.visibility = View.VISIBLE
                binding.countLayout.visibility = View.VISIBLE
                val count = detail.dialogCount
                // A count of zero or less leaves the text empty; positive counts go through
                // NumberFormatter.
                binding.countView.text = if (count > 0) NumberFormatter.formatCount(count) else ""
                AiChatSingleDetailMenubarBinder.updateLikeState(binding, detail, false)
            }
            else -> {
                val binding = target as IncludeAiChatSingleDetailToolbarBinding
                binding.avatarView.visibility = View.VISIBLE
                // The thumbnail is requested at 40 dp converted to pixels for the current display.
                binding.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(DimenUtils.dpToPx(40), detail.avatarImageUuid))
                binding.titleView.text = detail.name
                binding.moreView.visibility = View.VISIBLE
                // Private characters hide the follow button; otherwise the button is bound to the
                // character uuid and its follow state, and its visibility is left as it was.
                if (detail.visibility == "private") {
                    binding.followButton.visibility = View.GONE
                } else {
                    binding.followButton.delegate.bind(detail.uuid, detail.isFollowing)
                }
            }
        }
    }
}
