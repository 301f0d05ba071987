/*
 * Single-item variant of the pick contract. It refuses configs with multi-select on, sends the
 * same photo-picker or PickerActivity intent but without a count, and returns the result's data
 * URI or null.
 */
package li.etc.mediapicker.config

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import li.etc.mediapicker.MediaTypes
import li.etc.mediapicker.PickerActivity

class PickerSingleMedia(private val preferNewPicker: Boolean = true) :
    ActivityResultContract<PickerConfig, Uri?>() {

    @SuppressLint("InlinedApi")
    override fun createIntent(context: Context, input: PickerConfig): Intent {
        // check throws IllegalStateException when multi-select is enabled, so such configs must go
        // through PickerMultipleMedia.
        check(!input.enableMultiSelect) { "enableMultiSelect ${input.enableMultiSelect} , 使用 PickerMultipleMedia！" }

        return if (preferNewPicker && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(
                context
            )
        ) {
            val mimeType = when {
                MediaTypes.imageMimeTypes().containsAll(input.mimeTypeSet) -> "image/*"
                MediaTypes.videoMimeTypes().containsAll(input.mimeTypeSet) -> "video/*"
                else -> null
            }

            Intent("android.provider.action.PICK_IMAGES").apply {
                type = mimeType
            }
        } else {
            Intent(context, PickerActivity::class.java).apply {
                putExtra("INTENT_PICKER_CONFIG", input)
            }
        }
    }

    /**
     * A cancelled or failed result, or one without data, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = when (resultCode) {
        Activity.RESULT_OK -> intent.extractUri()
        else -> null
    }

    private fun Intent?.extractUri(): Uri? = this?.data
}
