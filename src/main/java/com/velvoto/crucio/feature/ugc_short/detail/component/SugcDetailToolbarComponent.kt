package com.velvoto.crucio.feature.ugc_short.detail.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeUgcDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import unnamed.SketchStyleMenu
import unnamed.SugcDetailToolbarCallback
import unnamed.UgcStoryBean

class SugcDetailToolbarComponent(private val callback: SugcDetailToolbarCallback) : BaseContract.ComponentBinding<IncludeUgcDetailToolbarBinding>() {
    override fun bindView(viewBinding: IncludeUgcDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        // The toolbar's buttons hand their clicks to the detail activity.
        viewBinding.closeView.setOnClickListener { callback.onClose() }
        viewBinding.shareView.setOnClickListener { callback.onShareClick() }
        viewBinding.moreView.setOnClickListener { callback.onMoreClick(it) }
    }

    fun bind(repository: UgcDetailRepository, story: UgcStoryBean?) {
        binding.toolbarTitle.text = repository.getCollectionName()
        binding.shareView.isVisible = repository.collection.allowShare

        // The more button shows only if the menu built from the collection and the nullable story
        // has at least one item.
        val canShowMenu = SketchStyleMenu.buildMenuItems(repository.collection, story).isNotEmpty()
        binding.moreView.isVisible = canShowMenu
    }

    /** The title bar fades in as the page scrolls: [progress] is 0 at the top and 1 once the header is scrolled past. */
    fun updateScrollProgress(progress: Float) {
        binding.toolbarTitle.alpha = progress
        binding.root.background?.mutate()?.alpha = (progress * 255).toInt()
    }
}
