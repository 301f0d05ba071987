/*
 * Handles clicks for the AI skin sketch editor screen. One listener class serves several views,
 * and the byte fixed at construction decides the result: a click navigates back, opens the sketch
 * image in the large photo viewer, or flips the toggle button's activated state.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import me.relex.largeimage.LargeImageInfo

class AiSkinSketchEditorClickListener(
    private val fragment: AiSkinSketchEditorFragment,
    private val action: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any action value other than 0 or 1, negatives included, falls through to the toggle
        // branch.
        when (action.toInt()) {
            // Navigate back
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            // Open the sketch image in the large photo viewer
            1 -> {
                // The thumbnail size comes from 80 dp and the large image size from 480 dp, each
                // converted to pixels before the URL is built.
                val thumbnailUrl = ApiUrl.Image.getThumbnailUrl(
                    fragment.repository.sketch.imageUuid,
                    DimenUtils.dpToPx(80)
                )
                val imageUuid = fragment.repository.sketch.imageUuid
                // Unlike getThumbnailUrl, this call takes the pixel size before the uuid.
                val largeUrl = ApiUrl.Image.getLargeImageUrl(
                    DimenUtils.dpToPx(480),
                    imageUuid,
                    ApiUrl.Image.LARGE_IMAGE_STYLE
                )
                val builder = LargeImageInfo.Builder()
                builder.setThumbnailUrl(thumbnailUrl)
                builder.setLargeImageUrl(largeUrl)
                builder.setSourceView(view)
                LargePhotoActivity.start(fragment.requireContext(), builder.imageInfo, false)
            }
            // Toggle the activated state
            else -> {
                // The button is read from the fragment's binding, not from the clicked view, so
                // every view given this action toggles the same button.
                fragment.viewBinding.toggleButton.isActivated = !fragment.viewBinding.toggleButton.isActivated
            }
        }
    }
}
