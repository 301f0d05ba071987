package com.velvoto.crucio.feature.storylist.storyfeed.topic

import com.velvoto.crucio.databinding.IncludeStoryTopicAppbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.ToolbarOffsetListener
import unnamed.TopicBean

class StoryFeedTopicAppbarComponent : BaseContract.ComponentBinding<IncludeStoryTopicAppbarBinding>() {
    /**
     * Sizes are converted once from dp to pixels when the component is created.
     */
    val paddingTop = DimenUtils.dpToPxFloat(44f)
    val paddingStart = DimenUtils.dpToPxFloat(20f)
    val paddingEnd = DimenUtils.dpToPxFloat(14f)
    val clickListener = ToolbarOffsetListener(this, 13)

    /** Whether a binding is held (the app bar's offset listener moves the title only then). */
    fun isBound(): Boolean = hasBinding()

    /** Shows the loaded topic's name and short description in the app bar. */
    fun bindData(topic: TopicBean) {
        binding.titleView.text = topic.name
        binding.subtitleView.text = topic.desc.orEmpty()
    }
}
