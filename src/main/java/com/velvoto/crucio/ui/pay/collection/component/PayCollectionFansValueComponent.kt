package com.velvoto.crucio.ui.pay.collection.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.pay.collection.PayCollectionRepository
import com.velvoto.crucio.ui.fresco.FansBadgeView

class PayCollectionFansValueComponent(
    private val callback: FansValueCallback,
) : BaseContract.ComponentBinding<IncludePayCollectionFansValueBinding>() {

    /**
     * A null model hides the whole block; any non-null model makes it visible again.
     */
    fun bindFansModel(currentFansModel: PayCollectionRepository.FansModel?) {
        if (currentFansModel == null) {
            binding.root.isVisible = false
            return
        }

        with(binding) {
            root.isVisible = true
            b.bindBadge(currentFansModel.badge)
            d.text = currentFansModel.name

            // Only the current user's row shows c and reacts to taps.
            if (currentFansModel.isCurrentUser) {
                c.isVisible = true
                c.setOnClickListener {
                    callback.onClick()
                }
            } else {
                // Clearing the listener stops a rebound view from keeping a click handler left
                // over from an earlier current-user model.
                c.isVisible = false
                c.setOnClickListener(null)
            }
        }
    }

    interface FansValueCallback {
        val onClick: () -> Unit
    }
}
