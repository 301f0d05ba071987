package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import unnamed.Callback2

/**
 * The text box of the AI chat send bar. The bar's buttons insert into it at the cursor.
 */
class AiChatInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /** Hears a typed "@" (the group chat's mention list; the picked member then replaces the "@"). */
    private var mentionTriggerListener: Callback2? = null

    fun setMentionTriggerListener(listener: Callback2?) {
        mentionTriggerListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Only a single typed "@" opens the list; pasted text or a restored draft does not.
        if (lengthBefore == 0 && lengthAfter == 1 && text?.getOrNull(start) == '@') {
            mentionTriggerListener?.onMentionClick()
        }
    }
}
