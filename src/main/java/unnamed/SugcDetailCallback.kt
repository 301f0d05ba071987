package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity

/**
 * The two entries of the photo chooser the short collection's story background opens
 * (ActionCallbacks kind 4): kind 5 the AI images, any other kind the gallery (images only), as the
 * long collection's UgcDetailInitializer launches them.
 */
class SugcDetailCallback(private val activity: SugcDetailActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> activity.aiImageLauncher.launch(Unit)
            else -> activity.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
