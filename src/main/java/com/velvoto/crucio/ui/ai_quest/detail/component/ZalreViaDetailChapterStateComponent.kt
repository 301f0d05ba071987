/*
 * Shows the chapter summary row. The row keeps its layout visibility until showChapterState makes
 * the root visible and fills in the collection count text and the serial status.
 */
package com.velvoto.crucio.ui.ai_quest.detail.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeZalreViaDetailChaptersStateBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.StoryComposite

class ZalreViaDetailChapterStateComponent : ComponentBinding<IncludeZalreViaDetailChaptersStateBinding>() {

    override fun bindView(
        binding: IncludeZalreViaDetailChaptersStateBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(binding, lifecycleOwner)
    }

    fun showChapterState(storyComposite: StoryComposite) {
        binding.root.isVisible = true
        binding.titleView.text = storyComposite.getCollectionCountText()
        // isToBeContinued picks the ongoing label when true and the finished label when false. The
        // title text comes straight from StoryComposite.getCollectionCountText.
        binding.statusView.text = if (storyComposite.collection.isToBeContinued) {
            "连载中"
        } else {
            "已完结"
        }
    }
}
