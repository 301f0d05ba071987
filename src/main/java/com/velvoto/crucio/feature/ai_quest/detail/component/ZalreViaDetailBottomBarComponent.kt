/*
 * Shows a subscription flag on the detail bottom bar's subscribe view and exposes the callback it
 * was built with.
 */
package com.velvoto.crucio.feature.ai_quest.detail.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeZalreViaDetailBottombarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DetailBottomBarCallback

class ZalreViaDetailBottomBarComponent(val callback: DetailBottomBarCallback) : ComponentBinding<IncludeZalreViaDetailBottombarBinding>() {
    fun updateSubscribeState(subscribed: Boolean) {
        // True activates the view and shows R.string.subscribed, while false clears activation and
        // shows R.string.subscribe.
        binding.subscribeView.isActivated = subscribed
        binding.subscribeView.text = App.getContext().getString(if (subscribed) R.string.subscribed else R.string.subscribe)
    }
}
