/*
 * Binder for the story detail tab include layout, adding nothing beyond BaseBinder.
 */
package com.velvoto.crucio.feature.story.storydetail.component

import com.velvoto.crucio.databinding.IncludeStoryDetail3TabBinding
import com.velvoto.crucio.feature.base.BaseBinder

class StoryDetailTabComponent : BaseBinder<IncludeStoryDetail3TabBinding>()
