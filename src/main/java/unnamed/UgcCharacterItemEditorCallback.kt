/*
 * Callback whose type byte chooses the image source for the editor dialog. Type 0 launches the
 * camera, and any other value opens the system photo picker limited to images.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog

class UgcCharacterItemEditorCallback(
    private val dialog: UgcCharacterItemEditorDialog,
    private val type: Byte
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0.toByte() -> dialog.cameraLauncher.launch(Unit)
            else -> dialog.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
