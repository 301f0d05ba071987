package com.velvoto.crucio.feature.ugc.detail.component

import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.databinding.IncludeUgcDetailToolbarBinding
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.feature.ugc_video.detail.CloseListener
import com.velvoto.crucio.ui.base.BaseContract
import kotlin.math.abs
import kotlin.math.min

/**
 * The collection detail toolbar: close, more and share go to the host; the title fades in as the
 * app bar collapses.
 */
class UgcDetailToolbarComponent(private val callback: CloseListener) : BaseContract.ComponentBinding<IncludeUgcDetailToolbarBinding>() {

    /** Whether a binding is held (the app bar's offset listener fades the toolbar only then). */
    fun isBound(): Boolean = hasBinding()

    fun initBinding(binding: IncludeUgcDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        bindView(binding, lifecycleOwner)
        binding.closeView.setOnClickListener { callback.onClose() }
        binding.moreView.setOnClickListener { callback.onMoreClick(it) }
        binding.shareView.setOnClickListener { callback.onShareClick() }
        binding.toolbarTitle.alpha = 0f
    }

    /** The toolbar's title is the collection's name. */
    fun bindDetail(repository: UgcDetailRepository) {
        binding.toolbarTitle.text = repository.getCollectionName()
    }

    fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offsets can arrive before the binding exists or after it is released.
        if (!hasBinding()) return
        val range = appBarLayout.totalScrollRange
        binding.toolbarTitle.alpha = if (range > 0) min(abs(verticalOffset).toFloat() / range, 1f) else 0f
    }
}
