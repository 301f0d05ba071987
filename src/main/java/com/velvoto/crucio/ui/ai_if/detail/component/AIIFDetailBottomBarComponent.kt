/*
 * Binds the detail bottom bar, a subscribe toggle plus a secondary button, and forwards each click
 * to BottomBarCallback. Clicks do not change the toggle themselves. The owner must call
 * updateSubscribeState after bindView to show the new state.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAiifDetailBottombarBinding
import com.velvoto.crucio.ui.base.BaseContract

class AIIFDetailBottomBarComponent(
    private val callback: BottomBarCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailBottombarBinding>() {

    /**
     * 更新订阅状态
     */
    fun updateSubscribeState(isSubscribed: Boolean) {
        requireBinding().subscribeButton.let {
            // The activated flag lets state-list resources style the subscribed look, while the
            // text switches between the subscribe and unsubscribe strings.
            it.isActivated = isSubscribed
            it.text = App.getContext().getString(
                if (isSubscribed) R.string.aiif_unsubscribe else R.string.aiif_subscribe
            )
        }
    }

    override fun bindView(binding: IncludeAiifDetailBottombarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // This only reports the click, so the button keeps its old state until
        // updateSubscribeState is called.
        binding.subscribeButton.setOnClickListener {
            callback.onPrimaryClick()
        }
        binding.secondaryButton.setOnClickListener {
            callback.onSecondaryClick()
        }
    }

    interface BottomBarCallback {
        /**
         * “订阅”、“取消订阅”按钮的点击回调
         */
        fun onPrimaryClick()

        fun onSecondaryClick()
    }
}
