package com.velvoto.crucio.feature.message.detail2.binder

import android.text.Editable
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.FeaturesHolder
import unnamed.SendbarCallback
import unnamed.ValueDispatcher

class MessageDetail2SendbarBinder(val callback: SendbarCallback) : BaseBinder<IncludeNotifyMessageSendbarBinding>() {
    companion object {
        @JvmStatic
        fun updateSendbarVisibility(binding: IncludeNotifyMessageSendbarBinding, editable: Editable?) {
            // Whitespace-only input counts as empty, so the send button stays disabled for it.
            val hasInput = !editable?.trim()?.toString().isNullOrEmpty()
            // Visibility follows the editor switch, while enabled state follows the input; the two
            // are set independently.
            binding.sendMessageView.isVisible = binding.editorSwitchView.showSendButton
            binding.sendMessageView.isEnabled = hasInput

            // The pick-photo button is only offered while the input is empty
            val isPickPhotoEnabled = !hasInput &&
                FeaturesHolder.features.pickPhotoEnabled
            binding.pickPhotoView.isVisible = isPickPhotoEnabled
        }
    }

    override fun onBound() {
        // The bar's set-up is ValueDispatcher 15; it runs on the binding only when one is
        // attached, so nothing is bound before the view exists.
        val block = ValueDispatcher(this, 15)
        binding?.let { block.invoke(it) }
    }

    /** Empties the input after a text was sent. */
    fun clearText() {
        binding?.editTextView?.setText("")
    }
}
