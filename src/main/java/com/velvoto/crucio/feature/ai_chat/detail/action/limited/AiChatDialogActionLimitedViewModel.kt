/*
 * Carries the arguments of a notice shown when an action has run out of uses, and derives the hint
 * text from the action type. FACTORY.createArgs writes a Bundle under the Args keys, and this view
 * model reads the same keys back from SavedStateHandle, so both sides must change together.
 */
package com.velvoto.crucio.feature.ai_chat.detail.action.limited

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class AiChatDialogActionLimitedViewModel(savedState: SavedStateHandle) : ViewModel() {

    /**
     * Every missing key falls back to an empty string, 0 or false, so none of these fields is
     * null.
     */
    val type: String = savedState.get<String>(Args.TYPE) ?: ""
    val dialogUuid: String = savedState.get<String>(Args.DIALOG_UUID) ?: ""
    val pay: Int = savedState.get<Int>(Args.PAY) ?: 0
    val text: String = savedState.get<String>(Args.TEXT) ?: ""
    val isOpenIdeal: Boolean = savedState.get<Boolean>(Args.OPEN_IDEAL) ?: false
    /**
     * An unknown or empty type yields an empty hint.
     */
    val hint = when (type) {
        Args.TYPE_EDIT -> "编辑次数不足"
        Args.TYPE_CONTINUE -> "继续说次数不足"
        Args.TYPE_REGENERATE -> "重说次数不足"
        Args.TYPE_INSPIRATION -> "灵感次数不足"
        else -> ""
    }

    object Args {
        const val TYPE = "bundle_type"

        const val TYPE_EDIT = "edit_dialog"
        const val TYPE_CONTINUE = "continue_generate_dialog"
        const val TYPE_REGENERATE = "regenerate_dialog"
        const val TYPE_INSPIRATION = "generate_inspirations"

        const val DIALOG_UUID = "bundle_dialog_uuid"

        const val PAY = "bundle_pay"
        const val TEXT = "bundle_text"

        const val OPEN_IDEAL = "bundle_open_ideal"
    }

    companion object FACTORY {
        fun createArgs(type: String, dialogUUid: String, pay: Int?, text: String? = null, openIdeal: Boolean = false): Bundle {
            return Bundle().apply {
                putString(Args.TYPE, type)
                putString(Args.DIALOG_UUID, dialogUUid)
                // A null pay is stored as 0.
                putInt(Args.PAY, pay ?: 0)
                // Text is stored only for the edit type and only when non-empty, so other types
                // read it back as an empty string.
                if (!text.isNullOrEmpty() && type == Args.TYPE_EDIT) {
                    putString(Args.TEXT, text)
                }
                // OPEN_IDEAL is written only for the inspiration type, e.g. createArgs(TYPE_EDIT,
                // id, 3, openIdeal = true) still leaves isOpenIdeal false.
                if (openIdeal && type == Args.TYPE_INSPIRATION) {
                    putBoolean(Args.OPEN_IDEAL, true)
                }
            }
        }
    }
}
