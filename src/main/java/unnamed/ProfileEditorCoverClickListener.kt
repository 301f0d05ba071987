/*
 * Handles clicks on the profile cover editor, with the action byte choosing what a click does.
 */
package unnamed

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.profile.editor.ProfileEditorCoverFragment

class ProfileEditorCoverClickListener(
    private val fragment: ProfileEditorCoverFragment,
    private val action: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 navigates back, any other value picks a cover image
        when (action.toInt()) {
            0 -> {
                // Goes through the activity's back-press dispatcher, so any enabled back callbacks
                // run instead of the default back handling.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Opens the system media picker limited to images. The chosen image goes to the
                // callback registered with pickMediaLauncher.
                fragment.pickMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
    }
}
