/*
 * Holds the header's callback plus two sizes converted from dp once at construction, the cover
 * width as an integer pixel count and the side padding as a float.
 */
package com.velvoto.crucio.feature.ai_if.detail.component

import com.velvoto.crucio.databinding.IncludeAiifDetailHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

import unnamed.DimenUtils
import unnamed.FollowingsMappingCollector

class AIIFDetailHeaderComponent(
    @JvmField val callback: FollowingsMappingCollector
) : ComponentBinding<IncludeAiifDetailHeaderBinding>() {
    // 封面宽度：105dp
    val coverWidth = DimenUtils.dpToPx(105)

    // 内容左右边距：16dp
    val horizontalPadding = DimenUtils.dpToPxFloat(16f)
}
