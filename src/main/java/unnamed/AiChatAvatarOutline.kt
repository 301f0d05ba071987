package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the story3 AI chat panel's input hint (the collapsed input) to a pill of its own size (BindingDispatcher, with clipToOutline and a 1dp
 * elevation for the shadow).
 */
class AiChatAvatarOutline : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
