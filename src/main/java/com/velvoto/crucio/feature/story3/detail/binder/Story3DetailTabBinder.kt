package com.velvoto.crucio.feature.story3.detail.binder

import com.velvoto.crucio.databinding.IncludeStory3DetailTabBinding
import com.velvoto.crucio.feature.base.BaseBinder

/**
 * Adds no behaviour beyond the base binder for the tab include.
 */
class Story3DetailTabBinder : BaseBinder<IncludeStory3DetailTabBinding>()
