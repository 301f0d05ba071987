/*
 * Turns a PickerConfig into a pick request and its result into a list of URIs. It uses the system
 * photo picker when that is preferred and available, and otherwise the library's PickerActivity
 * with the config as an extra.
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

class PickerMultipleMedia(private val preferNewPicker: Boolean = true) :
    ActivityResultContract<PickerConfig, List<Uri>>() {

    @SuppressLint("InlinedApi")
    override fun createIntent(context: Context, input: PickerConfig): Intent =
        if (preferNewPicker && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            Intent("android.provider.action.PICK_IMAGES").apply {
                type = when {
                    MediaTypes.imageMimeTypes().containsAll(input.mimeTypeSet) -> "image/*"
                    MediaTypes.videoMimeTypes().containsAll(input.mimeTypeSet) -> "video/*"
                    else -> null
                }
                // The maximum is only sent when the count is above 1.
                if (input.multiSelectCount > 1) {
                    putExtra("android.provider.extra.PICK_IMAGES_MAX", input.multiSelectCount)
                }
            }
        } else {
            Intent(context, PickerActivity::class.java).apply {
                putExtra("INTENT_PICKER_CONFIG", input)
            }
        }

    /**
     * Any result other than RESULT_OK, or a missing intent, gives an empty list, never null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> = when (resultCode) {
        Activity.RESULT_OK -> intent.extractUris()
        else -> null
    }.orEmpty()

    private fun Intent?.extractUris(): List<Uri> {
        if (this == null) return emptyList()

        val resultData = this

        val resultUris = resultData.data
            ?.let { setOf(it) }
            .orEmpty()

        val clipData = resultData.clipData
        if (clipData == null && resultUris.isEmpty()) {
            return emptyList()
        }

        val clipDataUris = mutableSetOf<Uri>()
        if (clipData != null) {
            repeat(clipData.itemCount) {
                clipData.getItemAt(it).uri?.let { uri -> clipDataUris.add(uri) }
            }
        }

        // Both sources are sets and + makes their union, so a URI found in both the data field and
        // the clip data appears once, with the data URI first.
        return ArrayList(resultUris + clipDataUris)
    }
}
