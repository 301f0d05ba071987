package unnamed

import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment

/**
 * Saves the role's birthday on the editor: called with a date text ("yyyy-MM-dd", from the date
 * picker through ActionDispatcher case 18) it sets it, called without one it clears it. [type] 0 is
 * the only kind the editor builds.
 */
class ClearBirthdayAction(
    private val fragment: RoleEditor3Fragment,
    private val type: Byte,
) : () -> Unit, (String) -> Unit {

    override fun invoke() = invoke("")

    override fun invoke(birthday: String) {
        fragment.submitKV("birthday", birthday, RoleEditorActions(fragment, 4))
    }
}
