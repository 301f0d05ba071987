package unnamed

import android.content.DialogInterface

import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment

/**
 * mode picks the dialog handled: 0 sets gender, 1 sets role type, and any other value closes the
 * hosting activity whatever item was clicked.
 */
class RoleEditorDialogListener(
    val fragment: RoleEditor3Fragment,
    val mode: Byte
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0.toByte() -> {
                // Reading the lateinit property fails fast if the repository is not yet initialized
                fragment.repository
                // which is the clicked item index; any index past the listed choices submits
                // "unknown".
                val gender = when (which) {
                    0 -> "male"
                    1 -> "female"
                    else -> "unknown"
                }
                fragment.submitKV("gender", gender, RoleEditorActions(fragment, 3))
            }
            1.toByte() -> {
                // Reading the lateinit property fails fast if the repository is not yet initialized
                fragment.repository
                val roleType = when (which) {
                    0 -> "main"
                    1 -> "minor"
                    2 -> "utility"
                    else -> "unknown"
                }
                fragment.submitKV("role_type", roleType, RoleEditorActions(fragment, 5))
            }
            else -> {
                fragment.requireActivity().finish()
            }
        }
    }
}
