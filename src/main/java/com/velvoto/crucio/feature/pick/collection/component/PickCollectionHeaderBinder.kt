package com.velvoto.crucio.feature.pick.collection.component

import com.velvoto.crucio.databinding.IncludePickCollectionHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.PickCollectionHeaderCallback

class PickCollectionHeaderBinder(val callback: PickCollectionHeaderCallback) : BaseBinder<IncludePickCollectionHeaderBinding>() {
    /**
     * 88dp less 4dp, so 84dp converted to pixels.
     */
    val headerHeight = DimenUtils.dpToPx(88 - 4)
}
