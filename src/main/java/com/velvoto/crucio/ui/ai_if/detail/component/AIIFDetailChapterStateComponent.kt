/*
 * Shows the chapter count and the serial state of a story's collection. bindStoryState makes the
 * section visible, and nothing in this component hides it again.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiifDetailChaptersStateBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryComposite

class AIIFDetailChapterStateComponent :
    BaseContract.ComponentBinding<IncludeAiifDetailChaptersStateBinding>() {

    /**
     * 更新故事章节状态信息
     */
    fun bindStoryState(storyComposite: StoryComposite) {
        requireBinding().root.isVisible = true
        // The chapter text comes ready-made from the composite.
        requireBinding().chapterTextView.text = storyComposite.getCollectionCountText()
        // Shows "连载中" when the collection is to be continued, otherwise "已完结".
        requireBinding().stateTextView.text = if (storyComposite.collection.isToBeContinued) "连载中" else "已完结"
    }

    /**
     * No listeners or adapters are needed here, so binding only defers to the base class.
     */
    override fun bindView(binding: IncludeAiifDetailChaptersStateBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
    }
}
