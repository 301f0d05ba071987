/*
 * Shows or hides a fans-value row based on a nullable FansModel. When a model is present, it fills
 * the badge and value text and wires an optional action view; a click on that view asks the
 * FansCallback for a handler at that moment.
 */
package com.velvoto.crucio.feature.pay.collection.component

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.pay.collection.PayCollectionRepository

class PayCollectionFansValueComponent(private val callback: FansCallback) : BaseContract.ComponentBinding<IncludePayCollectionFansValueBinding>() {
    fun bindFans(currentFansModel: PayCollectionRepository.FansModel?) {
        if (currentFansModel == null) {
            binding.root.isGone = true
            return
        }

        binding.root.isVisible = true
        binding.fansBadgeView.bindFansBadge(currentFansModel.badge())
        binding.fansValueView.text = currentFansModel.fansValue()

        // The action view is only shown and clickable when the model enables it
        if (currentFansModel.actionEnabled()) {
            binding.actionView.isVisible = true
            // provideAction() runs on each click, not at bind time, so the callback can hand back
            // a different handler between binds.
            binding.actionView.setOnClickListener { callback.provideAction().invoke() }
        } else {
            binding.actionView.isGone = true
            // Clearing the listener stops an action enabled by an earlier bind from firing once a
            // rebind disables it.
            binding.actionView.setOnClickListener(null)
        }
    }

    interface FansCallback {
        fun provideAction(): () -> Unit
    }
}
