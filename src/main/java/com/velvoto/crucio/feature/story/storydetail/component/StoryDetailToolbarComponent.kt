package com.velvoto.crucio.feature.story.storydetail.component

import com.velvoto.crucio.databinding.IncludeStoryDetail3ToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryDetailToolbarCallback

/**
 * The callback is a public property, so code holding the component can reach it.
 */
class StoryDetailToolbarComponent(val callback: StoryDetailToolbarCallback) : BaseContract.ComponentBinding<IncludeStoryDetail3ToolbarBinding>() {
    fun isBound(): Boolean = hasBinding()

    /**
     * Shows the bar's own background when [visible] (the page has no header behind the bar, as on a
     * load error); [liteMode] (a tab's loading state) shows it translucent over the header.
     */
    fun updateToolbarBackground(visible: Boolean, liteMode: Boolean) {
        if (!hasBinding()) return
        val background = getBinding().toolbarBackground
        background.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
        background.alpha = if (liteMode) 0.5f else 1f
    }
}
