/*
 * Dispatches clicks on the role editor screen to one of six branches chosen by the byte id given
 * at construction, so one class serves several views. Each branch reads the fragment's activity,
 * repository, launcher or fragment manager at click time, so a click must only arrive while the
 * fragment is attached. Choices made in dialogs are passed on to RoleEditorDialogListener,
 * RoleEditorActions or ClearBirthdayAction rather than handled here.
 */
package unnamed

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.datepicker.MaterialDatePicker
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * The id is fixed per instance, so each view needs its own listener built with its matching id.
 */
class RoleEditor3ClickListener(private val fragment: RoleEditor3Fragment, private val id: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        // id 决定处理哪个控件的点击
        when (id.toInt()) {
            // 顶部菜单返回
            0 -> {
                // Going through the dispatcher lets registered back callbacks handle the press
                // before the default back handling runs.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // 头像
            1 -> {
                // With the flag on, a chooser offers two routes, run through RoleEditorActions
                // with mode 0 or 1; otherwise the system picker opens directly, limited to images.
                if (ApiConstantsHolder.isShowAiImage()) {
                    AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(fragment.requireActivity()).let {
                        it.pickAiCallback = { RoleEditorActions(fragment, 0).invoke() }
                        it.pickPhotoCallback = { RoleEditorActions(fragment, 1).invoke() }
                        it.show()
                    }
                } else {
                    fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }
            // 选择类型
            2 -> {
                // The listener with key 1 handles this four-entry list, so adding or reordering
                // strings must stay in step with how it reads the chosen entry.
                AppAlertDialog.AlertBuilder(fragment.requireActivity()).let {
                    it.setItems(
                        arrayOf<CharSequence>(
                            App.context.getString(R.string.role_type_main),
                            App.context.getString(R.string.role_type_minor),
                            App.context.getString(R.string.role_type_utility),
                            App.context.getString(R.string.role_type_unknown)
                        ),
                        listener = RoleEditorDialogListener(fragment, 1)
                    )
                    it.show()
                }
            }
            // 选择性别
            3 -> {
                // Same pattern with key 0 and three entries; keep the string order in step with
                // that listener.
                AppAlertDialog.AlertBuilder(fragment.requireActivity()).let {
                    it.setItems(
                        arrayOf<CharSequence>(
                            App.context.getString(R.string.role_gender_male),
                            App.context.getString(R.string.role_gender_female),
                            App.context.getString(R.string.role_gender_unknown)
                        ),
                        listener = RoleEditorDialogListener(fragment, 0)
                    )
                    it.show()
                }
            }
            // 选择生日
            4 -> {
                val repository = fragment.repository
                val role = repository.role
                // Null when no role is loaded, which the check below treats the same as an empty
                // birthday.
                val birthday = role?.birthday
                // One action object is shared by the picker listener and the confirm dialog below.
                val listener = ClearBirthdayAction(fragment, 0)

                if (birthday.isNullOrEmpty()) {
                    val picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("选择生日")
                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                        .build()
                    picker.addOnPositiveButtonClickListener(BirthdayPickerListener(fragment, listener))
                    picker.show(fragment.parentFragmentManager, "DatePicker")
                } else {
                    AppAlertDialog.AlertBuilder(fragment.requireActivity()).let {
                        it.setMessageRes(R.string.role_editor_clean_birthday_message)
                        // The action runs only after the user confirms; cancel does nothing.
                        it.setPositiveButton(R.string.ok) { _, _ -> listener.invoke() }
                        it.setNegativeButton(R.string.cancel, null)
                        it.show()
                    }
                }
            }
            // 角色描述
            else -> {
                // Reached by every id other than 0 to 4, including negative bytes.
                val repository = fragment.repository
                val field = repository.getField("desc")
                val role = fragment.repository.role
                val desc = role?.desc

                // Passes the repository field for key "desc" and the current description, which is
                // null when no role is loaded; the dialog class and the parent fragment manager go
                // to showIfAbsent alongside the instance.
                DialogUtil.showIfAbsent(
                    RoleMultiLinesInputDialog.newInstance(
                        5,
                        300,
                        field,
                        "desc",
                        desc,
                        App.context.getString(R.string.role_editor_desc_hint)
                    ),
                    RoleMultiLinesInputDialog::class.java,
                    fragment.parentFragmentManager
                )
            }
        }
    }
}
