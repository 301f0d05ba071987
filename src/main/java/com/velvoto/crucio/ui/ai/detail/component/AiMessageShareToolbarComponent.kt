/*
 * Forwards taps on a toolbar's close and share buttons to a callback supplied by the owner, and
 * holds no state of its own; clicks reach the callback only after bindView has attached the
 * listeners.
 */
package com.velvoto.crucio.ui.ai.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiMessageShareToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract

class AiMessageShareToolbarComponent(private val callback: AiMessageShareToolbarCallback) : BaseContract.ComponentBinding<IncludeAiMessageShareToolbarBinding>() {

    /**
     * The owner implements this, and each method answers exactly one button.
     */
    interface AiMessageShareToolbarCallback {
        fun onShare()
        fun onClose()
    }

    override fun bindView(binding: IncludeAiMessageShareToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.closeView.setOnClickListener {
            callback.onClose()
        }

        binding.shareView.setOnClickListener {
            callback.onShare()
        }
    }
}
