package unnamed

import android.view.View

/**
 * Receives the clicks on the story share panel; the panel forwards the clicked view.
 */
interface StorySharePanelCallback {
    fun onClick(view: View)
}
