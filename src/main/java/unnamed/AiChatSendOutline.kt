package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the story3 AI chat panel's send button to a circle (BindingDispatcher, with clipToOutline
 * and a 1dp elevation for the shadow).
 */
class AiChatSendOutline : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
