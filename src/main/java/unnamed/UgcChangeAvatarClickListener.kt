/*
 * Handles clicks in the avatar-change fragment: code 0 navigates back, and any other code opens
 * the photo picker restricted to images.
 */
package unnamed

import android.view.View

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.velvoto.crucio.feature.video_highlight.ugc.change_avatar.VideoHighlightUgcChangeAvatarFragment

class UgcChangeAvatarClickListener(val fragment: VideoHighlightUgcChangeAvatarFragment, val type: Byte) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Going through the activity's back dispatcher lets registered back callbacks handle
            // the press.
            0.toByte() -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
