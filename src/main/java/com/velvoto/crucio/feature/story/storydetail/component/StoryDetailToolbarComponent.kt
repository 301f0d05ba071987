package com.velvoto.crucio.feature.story.storydetail.component

import com.velvoto.crucio.databinding.IncludeStoryDetail3ToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryDetailToolbarCallback

/**
 * The callback is a public property, so code holding the component can reach it.
 */
class StoryDetailToolbarComponent(val callback: StoryDetailToolbarCallback) : BaseContract.ComponentBinding<IncludeStoryDetail3ToolbarBinding>()
