/*
 * Holds the detail page's bottom bar and shows the subscription state on its subscribe view.
 * setSubscribed sets the activated state and swaps the label between the subscribed and subscribe
 * strings. It needs a held binding.
 */
package com.velvoto.crucio.feature.ai_if.detail.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAiifDetailBottombarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.BottomBarCallback

/**
 * AI IF 小说详情页底部状态栏 Component
 */
class AIIFDetailBottomBarComponent(
    val callback: BottomBarCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailBottombarBinding>() {

    fun setSubscribed(subscribed: Boolean) {
        val binding = binding
        binding.subscribeView.apply {
            isActivated = subscribed
            text = App.context.getString(if (subscribed) R.string.subscribed else R.string.subscribe)
        }
    }
}
