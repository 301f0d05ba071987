/*
 * Routes a click on the sketch-creation screen by the byte code fixed at construction. Code 0 goes
 * back through the activity's back dispatcher, and code 1 shows a VIP payment dialog in the
 * fragment's child fragment manager. Any other code starts image picking: either a chooser whose
 * two callbacks run SketchCreationFunction with 0 or 1, or the fragment's own launcher limited to
 * images.
 */
package unnamed

import app.util2.DialogUtils as DialogHelper
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog

class AiCharacterSketchClickListener(
    private val fragment: AiCharacterSketchCreationFragment,
    private val action: Byte
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any byte other than 0 or 1 falls into the picking branch, so a new action code would
        // trigger picking unless it gets its own branch.
        when (action) {
            ACTION_CLOSE -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            ACTION_VIP -> DialogHelper.showDialog(
                VipPaymentDialog.newInstance(null),
                VipPaymentDialog::class.java,
                fragment.childFragmentManager
            )
            else -> {
                if (ApiConstantsHolder.isShowAiImage()) {
                    AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(fragment.requireActivity()).apply {
                        pickAiCallback = { SketchCreationFunction(fragment, 0.toByte()).invoke() }
                        pickPhotoCallback = { SketchCreationFunction(fragment, 1.toByte()).invoke() }
                    }.show()
                } else {
                    fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
        }
    }

    private companion object {
        private const val ACTION_CLOSE: Byte = 0
        private const val ACTION_VIP: Byte = 1
    }
}
