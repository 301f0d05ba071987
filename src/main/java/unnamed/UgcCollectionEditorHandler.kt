/*
 * One callback whose mode byte picks one of three editor actions. Mode 0 handles the back click:
 * it finishes the activity unless the collection is copied and edited, and then asks for
 * confirmation first. Mode 1 takes a file uri, evicts it from the Fresco cache, and stores it as
 * the cover path if the file exists. Any other mode takes a picked image uri and launches cropping
 * into a new file.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toFile
import com.facebook.drawee.backends.pipeline.Fresco
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropPictureRequest
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.theme.dialog.AppAlertDialog
import java.util.Date

class UgcCollectionEditorHandler(private val fragment: UgcCollectionEditorFragment, private val mode: Byte) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            EDITOR_BACKWARD_CLICK_MODE -> {
                val fragment = this.fragment
                // The "== true" check treats a null flag as not copied, so leaving is immediate in
                // that case.
                if (fragment.repository.editable.internalIsCollectionCopied == true) {
                    // Leaving needs no confirmation only when no new cover was chosen and name,
                    // intro and description match the original; null and empty count as equal, so a
                    // null original name equals an empty edited one.
                    if (fragment.repository.editable.internalCoverPath.isNullOrEmpty() && (fragment.repository.editable.name.orEmpty()) == fragment.repository.currentCollection().name && (fragment.repository.editable.intro.orEmpty()) == fragment.repository.currentCollection().intro && (fragment.repository.editable.desc.orEmpty()) == fragment.repository.currentCollection().desc) {
                        fragment.requireActivity().finish()
                        return
                    }
                    // The dialog asks whether to abandon editing. Cancel only dismisses it, and
                    // the abandon button runs the listener built with mode 1.
                    val activity = fragment.requireActivity()
                    val builder = AppAlertDialog.AlertBuilder(activity)
                    val p = builder.params
                    p.title = "放弃编辑吗？"
                    builder.setNegativeButton(R.string.cancel, null)
                    val listener = UgcCollectionEditorClickListener2(fragment, 1)
                    p.positiveText = "放弃"
                    p.positiveListener = listener
                    builder.show()
                } else {
                    fragment.requireActivity().finish()
                }
            }
            EDITOR_PICK_COVER_ACTION_MODE -> {
                // toFile accepts only file-scheme uris; any other scheme throws
                // IllegalArgumentException.
                val uri = p1 as Uri
                // Evicting first means a cached bitmap for this uri is not shown in place of the
                // file's current content.
                Fresco.getImagePipeline().evictFromCache(uri)
                val outFile = uri.toFile()
                // If the file is missing, the cover path stays as it was and the view model is not
                // told.
                if (outFile.exists()) {
                    fragment.repository.editable.internalCoverPath = outFile.absolutePath
                    fragment.viewModel.coverPathUpdate()
                }
            }
            else -> {
                val uri = p1 as Uri
                // Every pick writes to a new image file created from the current time, so earlier
                // crops are not overwritten.
                val outFile = AppFileDirs.ExternalFile.KdUgcDir.createImageFile(Date()).absolutePath
                val cropConfig = CropConfig(3, 4, 1080, outputPath = outFile)
                fragment.cropPictureLauncher.launch(CropPictureRequest(uri, cropConfig))
            }
        }
    }

    companion object {
        /**
         * Any mode value other than these two falls to the crop branch.
         */
        internal const val EDITOR_BACKWARD_CLICK_MODE: Byte = 0
        internal const val EDITOR_PICK_COVER_ACTION_MODE: Byte = 1
    }
}
