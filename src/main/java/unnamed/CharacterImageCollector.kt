/*
 * Collects pairs of uuid and image URL from a flow and shows the matching image in the character
 * editor dialog's preview view. A non-empty URL takes priority; otherwise a non-empty uuid is
 * turned into a URL by ApiUrl.Image.buildUrl at the dialog's imageSize. Both requests get a Size2
 * of imageSize by imageSize before being built. The image view's tint and background change
 * depending on whether there is an image.
 */
package unnamed

import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.R

class CharacterImageCollector(val dialog: UgcCharacterItemEditorDialog) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val (uuid, imageUrl) = value
        // Despite its name this holds a built image request, not a Uri: ("abc", "") takes the uuid
        // branch, and ("", "") gives null.
        val imageUri = when {
            imageUrl.isNotEmpty() -> {
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                request.d = Size2(dialog.imageSize, dialog.imageSize)
                request.build()
            }
            uuid.isNotEmpty() -> {
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(ApiUrl.Image.buildUrl(dialog.imageSize, uuid)))
                request.d = Size2(dialog.imageSize, dialog.imageSize)
                request.build()
            }
            else -> null
        }
        // With an image, the overlay icon is tinted white on a dim background; without one, a dim
        // tint sits on a transparent background.
        if (imageUri != null) {
            ImageViewCompat.setImageTintList(dialog.binding.imageView, ContextCompat.getColorStateList(dialog.requireContext(), R.color.white))
            dialog.binding.imageView.setBackgroundColorRes(R.color.fade_black_30)
        } else {
            ImageViewCompat.setImageTintList(dialog.binding.imageView, ContextCompat.getColorStateList(dialog.requireContext(), com.velvoto.theme.R.color.fade_black_20_daynight))
            dialog.binding.imageView.setBackgroundColorRes(android.R.color.transparent)
        }
        // This runs in both cases, so an empty pair passes null to the preview.
        dialog.binding.previewView.setImageRequest(imageUri)
    }
}
