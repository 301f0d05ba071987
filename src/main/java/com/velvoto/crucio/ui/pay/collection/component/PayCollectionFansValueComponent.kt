/*
 * Shows a fans-value row for a pay collection. A null model hides the whole row. Otherwise it
 * fills the badge and name, and the "more" view becomes clickable only when the model belongs to
 * the current user, passing the tap on to the callback.
 */
package com.velvoto.crucio.ui.pay.collection.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludePayCollectionFansValueBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.pay.collection.PayCollectionRepository
import com.velvoto.crucio.ui.fresco.FansBadgeView

class PayCollectionFansValueComponent(
    private val callback: FansValueCallback,
) : BaseContract.ComponentBinding<IncludePayCollectionFansValueBinding>() {

    fun bindFansModel(currentFansModel: PayCollectionRepository.FansModel?) {
        if (currentFansModel == null) {
            binding.root.isVisible = false
            return
        }

        with(binding) {
            root.isVisible = true
            badgeView.bindBadge(currentFansModel.badge, true)
            tipsView.text = currentFansModel.name

            if (currentFansModel.isCurrentUser) {
                moreView.isVisible = true
                moreView.setOnClickListener {
                    callback.onClick()
                }
            } else {
                // Hiding the view is not enough, so the listener is also cleared; this stops a
                // binding that earlier showed the current user from still calling back.
                moreView.isVisible = false
                moreView.setOnClickListener(null)
            }
        }
    }

    interface FansValueCallback {
        val onClick: () -> Unit
    }
}
