package unnamed

import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment

/**
 * Starts the profile editor's avatar flow (pick an image, crop it 1:1, upload) from one of the editor's child pages:
 * [fragmentManager] is that page's parent manager, the editor's child manager, so the editor is its pages' parent.
 */
class AvatarPicker private constructor(private val fragmentManager: FragmentManager) {
    fun start() {
        val editor = fragmentManager.fragments.firstNotNullOfOrNull { it.parentFragment as? ProfileEditorFragment } ?: return
        editor.pickAvatar()
    }

    companion object {
        fun with(fragmentManager: FragmentManager): AvatarPicker = AvatarPicker(fragmentManager)
    }
}
