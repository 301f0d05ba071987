/*
 * Runs one role-editor task chosen by the kind byte: launch a picker, or copy role fields into
 * their buttons.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment

class RoleEditorActions(
    private val fragment: RoleEditor3Fragment,
    private val kind: Byte,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 to 5 return Unit. If the repository role is null, kinds 2 to 5 pass null to
        // setText.
        0.toByte() -> fragment.launcher.launch(Unit)
        1.toByte() -> fragment.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        2.toByte() -> fragment.binding.nameButton.setText(fragment.repository.role?.name)
        3.toByte() -> fragment.binding.genderButton.setText(fragment.repository.role?.getGenderText())
        4.toByte() -> fragment.binding.birthdayButton.setText(fragment.repository.role?.birthday)
        5.toByte() -> fragment.binding.roleTypeButton.setText(fragment.repository.role?.getRoleTypeText())
        else -> fragment.repository.role == null
    }
}
