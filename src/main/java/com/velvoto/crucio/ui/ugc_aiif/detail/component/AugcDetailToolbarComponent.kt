/*
 * Drives the detail toolbar. bindView sends more and close taps to the Callback, and bind fills
 * the title and more button from the repository. bind has no binding check, so it must follow
 * bindView, but setTitleAlpha checks first.
 */
package com.velvoto.crucio.ui.ugc_aiif.detail.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAugcDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.ugc_aiif.detail.AugcDetailRepository
import menu.ItemFilter

class AugcDetailToolbarComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeAugcDetailToolbarBinding>() {
    override fun bindView(binding: IncludeAugcDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.moreView.setOnClickListener {
            callback.onMoreClick(it)
        }
        binding.closeView.setOnClickListener {
            callback.onCloseClick()
        }
    }

    fun setTitleAlpha(alpha: Float) {
        // Does nothing when isBound() is false, unlike bind, which reads binding directly.
        if (isBound()) {
            binding.titleView.alpha = alpha
        }
    }

    fun bind(repository: AugcDetailRepository) {
        binding.titleView.text = repository.detailData.title
        // The more button is only shown when there is at least one menu item to offer
        binding.moreView.isVisible = ItemFilter.moreMenuItems(repository.detailData.ugcCollection).isNotEmpty()
    }

    /**
     * The host implements this. onMoreClick receives the tapped more view.
     */
    interface Callback {
        fun onMoreClick(anchorView: View)
        fun onCloseClick()
    }
}
