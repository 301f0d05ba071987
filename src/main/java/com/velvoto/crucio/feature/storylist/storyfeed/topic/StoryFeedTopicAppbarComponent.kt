package com.velvoto.crucio.feature.storylist.storyfeed.topic

import com.velvoto.crucio.databinding.IncludeStoryTopicAppbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.ToolbarOffsetListener

class StoryFeedTopicAppbarComponent : BaseContract.ComponentBinding<IncludeStoryTopicAppbarBinding>() {
    /**
     * Sizes are converted once from dp to pixels when the component is created.
     */
    val paddingTop = DimenUtils.dpToPxFloat(44f)
    val paddingStart = DimenUtils.dpToPxFloat(20f)
    val paddingEnd = DimenUtils.dpToPxFloat(14f)
    val clickListener = ToolbarOffsetListener(this, 13)
}
