/*
 * Handles two clicks on the tag detail screen. Action 0 starts publishing a moment for this tag if
 * the user is logged in, and otherwise opens the landing screen. Any other action closes the host
 * activity.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment

class TagDetailClickListener(val fragment: TagDetailFragment, val action: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                if (AuthStore.getInstance().isLoggedIn) {
                    (fragment.viewModel.value as MomentEditorViewModel).startPublish(fragment.tagName)
                    // Returning here keeps logged-in users from also being sent to the landing
                    // screen.
                    return
                }
                LandingActivity.start(fragment.requireActivity())
            }
            else -> fragment.requireActivity().finish()
        }
    }
}
