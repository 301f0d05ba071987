/*
 * Wires the detail screen's bottom bar to its host. bindView hooks the subscribe and read buttons
 * to the Callback passed in, and updateSubscribeState redraws the subscribe button from a state
 * the host supplies. The component holds no subscription state itself.
 */
package com.velvoto.crucio.ui.ai_quest.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeZalreViaDetailBottombarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ZalreViaDetailBottomBarComponent(
    private val callback: Callback
) : ComponentBinding<IncludeZalreViaDetailBottombarBinding>() {

    interface Callback {
        fun onSubscribe()
        fun onRead()
    }

    override fun bindView(
        binding: IncludeZalreViaDetailBottombarBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(binding, lifecycleOwner)

        binding.subscribeButton.setOnClickListener {
            callback.onSubscribe()
        }
        binding.readButton.setOnClickListener {
            callback.onRead()
        }
    }

    /**
     * Sets isActivated so an activated-state background can take effect, and swaps the label. It
     * reads binding, so it must run only after bindView.
     */
    fun updateSubscribeState(isSubscribed: Boolean) {
        binding.subscribeButton.apply {
            isActivated = isSubscribed
            text = App.context.getString(if (isSubscribed) R.string.collection_action_subscribed else R.string.collection_action_subscribe)
        }
    }
}
