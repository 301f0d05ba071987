/*
 * Binds a header layout and keeps a parent callback plus two dp sizes, converted to pixels when
 * the component is constructed.
 */
package com.velvoto.crucio.feature.ai_quest.detail.component

import com.velvoto.crucio.databinding.IncludeZalreViaDetailHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import unnamed.ParentHolder

class ZalreViaDetailHeaderComponent(
    val callback: ParentHolder,
) : BaseContract.ComponentBinding<IncludeZalreViaDetailHeaderBinding>() {
    /**
     * This size is whole pixels, while edgeMargin below stays a Float.
     */
    val coverSize = DimenUtils.dpToPx(105)
    val edgeMargin = DimenUtils.dpToPxFloat(16f)
}
