package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import unnamed.SettingDialogClickListener

/**
 * The settings sheet's confirm for its memory row, shown on the sheet's child fragment manager.
 * ID_SYNC: the memory is full; confirming starts it over (SettingDialogClickListener case 0: the
 * detail view model's clearMemory, then the sheet closes).
 */
class AiCharacterGenderDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheet = requireParentFragment() as AiChatSingleSettingFragment
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("记忆已满，确定重置对话吗？")
            .setMessage("重置后智能体将从头开始记忆，此操作无法撤销")
            .setPositiveButton("重置", SettingDialogClickListener(sheet, 0))
            .setNegativeButton("取消", null)
            .create()
    }

    class Builder(private val id: Int, private val cancelable: Boolean) {
        fun show(fragmentManager: FragmentManager) {
            AiCharacterGenderDialog().apply {
                arguments = Bundle().apply { putInt("bundle_id", id) }
                isCancelable = cancelable
            }.show(fragmentManager, "AiCharacterGenderDialog")
        }
    }

    companion object {
        const val ID_SYNC = 1
    }
}
