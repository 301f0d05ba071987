package unnamed

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment

/**
 * The role editor's date picker answer: the picked day (UTC milliseconds) goes through
 * ActionDispatcher case 18, which formats it and hands it to [action].
 */
class BirthdayPickerListener(
    fragment: RoleEditor3Fragment,
    action: ClearBirthdayAction,
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    private val dispatcher = ActionDispatcher(fragment, action)

    override fun onPositiveButtonClick(selection: Long) {
        dispatcher.invoke(selection)
    }
}
