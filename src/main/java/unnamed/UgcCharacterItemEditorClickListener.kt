/*
 * Click listener for the character editor dialog that switches on a byte action code. Code 0
 * dismisses the dialog, and code 1 picks an avatar. Any other code validates the editable model
 * and returns it as a fragment result. When AI images are enabled, the avatar pick goes through a
 * chooser with gallery and AI-gallery callbacks; otherwise it launches the dialog's image-only
 * media picker.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog

class UgcCharacterItemEditorClickListener(
    val dialog: UgcCharacterItemEditorDialog,
    val action: Byte
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action.toInt()) {
            // back
            0 -> {
                dialog.dismissAllowingStateLoss()
            }

            // avatar
            1 -> {
                if (ApiConstantsHolder.isShowAiImage()) {
                    val builder = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(dialog.requireActivity())
                    builder.pickGalleryCallback = UgcCharacterItemEditorCallback(dialog, 0)
                    builder.pickAiGalleryCallback = UgcCharacterItemEditorCallback(dialog, 1)
                    builder.show()
                } else {
                    dialog.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }

            // confirm
            else -> {
                val model = dialog.viewModel().editableModel.value
                // An avatar counts as set if either the uploaded uuid or a local path is present.
                if (model.avatarUuid.isEmpty() && model.avatarPath.isNullOrEmpty()) {
                    ToastUtils.showToast("角色头像还没有选取哦")
                    return
                }

                val name = model.name?.trim() ?: ""
                // The name is trimmed first, so a null or blank name counts 0 and is rejected, as
                // is any count above 12.
                if (TextLengthUtil.count(name) !in 1..12) {
                    ToastUtils.showToast("角色名字数在 1~12 字之间哦")
                    return
                }

                val description = model.description?.trim() ?: ""
                // The description may be empty; only counts over 100 are rejected.
                if (TextLengthUtil.count(description) > 100) {
                    ToastUtils.showToast("角色设定字数在 100 字以内哦")
                    return
                }

                val viewModel = dialog.viewModel()
                val result = Bundle().apply {
                    putInt("bundle_type", viewModel.type)
                    // Sends the model as currently held in the view model, together with the
                    // editor type, under fixed keys.
                    putParcelable("bundle_json", viewModel.editableModel.value)
                }
                dialog.setFragmentResult("UgcCharacterItemEditorDialog.Key", result)

                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
