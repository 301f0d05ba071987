/*
 * On a submit click, trims the input, activates the submit button, and runs the fragment's
 * submitAction in a coroutine tied to the fragment's view lifecycle.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.action.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SubmitClickListener(private val fragment: AiChatDialogEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Null text becomes an empty string.
        val inputText = fragment.binding.input.text?.trim()?.toString().orEmpty()
        fragment.binding.submitButton.isActivated = true
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.submitAction(inputText)
        }
    }
}
