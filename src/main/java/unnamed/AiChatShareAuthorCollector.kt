/*
 * Listens for the current author and writes the author line on the header cards of both the
 * short-image and long-image share binders, so the two previews stay in step each time a new value
 * is emitted.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareHeaderCardBinder
import kotlinx.coroutines.flow.FlowCollector

class AiChatShareAuthorCollector(val f: AiChatShareFragment) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        f.shortImageBinder.headerCardBinder.updateAuthorName(value)
        f.longImageBinder.headerCardBinder.updateAuthorName(value)
    }

    // The author line is only shown for single-character shares
    private fun AiChatShareHeaderCardBinder.updateAuthorName(user: UserBean?) {
        val viewBinding = binding ?: return
        val authorView = viewBinding.authorNameView
        if (type == "single" && user != null) {
            authorView.text = "创作者: " + user.name
            authorView.visibility = View.VISIBLE
        } else {
            authorView.visibility = View.GONE
        }
    }
}
