package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity

/**
 * The two entries of the photo chooser the short story's background menu opens (InsetsHandler
 * kind 26): kind 5 the AI images, any other kind the gallery (images only). Both pickers hand
 * their result to the page's background upload.
 */
class SugcPublishCallback(private val activity: SugcPublishActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> activity.aiImageLauncher.launch(Unit)
            else -> activity.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
