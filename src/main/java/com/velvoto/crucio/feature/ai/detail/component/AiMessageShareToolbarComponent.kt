/*
 * Wires the close and share buttons of the share-mode toolbar to the Callback. The listeners are
 * set in bindView after the base bindView call, so they are attached once for each bound view.
 */
package com.velvoto.crucio.feature.ai.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiMessageShareToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

internal class AiMessageShareToolbarComponent(private val callback: Callback) : ComponentBinding<IncludeAiMessageShareToolbarBinding>() {
    interface Callback {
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
