package com.velvoto.crucio.feature.ugc_short.detail.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeUgcDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import unnamed.SketchStyleMenu
import unnamed.SugcDetailToolbarCallback
import unnamed.UgcStoryBean

class SugcDetailToolbarComponent(private val callback: SugcDetailToolbarCallback) : BaseContract.ComponentBinding<IncludeUgcDetailToolbarBinding>() {
    fun bind(repository: UgcDetailRepository, story: UgcStoryBean?) {
        binding.toolbarTitle.text = repository.getCollectionName()
        binding.shareView.isVisible = repository.collection.allowShare

        // The more button shows only if the menu built from the collection and the nullable story
        // has at least one item.
        val canShowMenu = SketchStyleMenu.buildMenuItems(repository.collection, story).isNotEmpty()
        binding.moreView.isVisible = canShowMenu
    }
}
