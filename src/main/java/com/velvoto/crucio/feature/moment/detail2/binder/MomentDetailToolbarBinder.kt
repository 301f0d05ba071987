package com.velvoto.crucio.feature.moment.detail2.binder

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeMomentDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.ToolbarCallback
import unnamed.ValueDispatcher
import kotlin.math.abs

/**
 * 动态详情--ToolBar的数据绑定
 */
class MomentDetailToolbarBinder(
    val callback: ToolbarCallback
) : BaseBinder<IncludeMomentDetailToolbarBinding>() {
    val iconSize = DimenUtils.dpToPx(30)

    @JvmField
    val toolbarHeight = DimenUtils.dpToPx(64)

    override fun onBound() {
        // The binder and the value 18 go to the ValueDispatcher, which runs on the binding only
        // when it is non-null.
        val block = ValueDispatcher(this, 18)
        binding?.let { block.invoke(it) }
    }

    /**
     * The author (avatar, name, follow button) shows in the toolbar once the header has scrolled
     * out by [totalScrollRange], and hides again when the header comes back.
     */
    fun toggleVisibility(verticalOffset: Int, totalScrollRange: Int) {
        val bind = binding ?: return
        val collapsed = abs(verticalOffset) >= totalScrollRange
        bind.avatar.isVisible = collapsed
        bind.nameView.isVisible = collapsed
        bind.followButton.isVisible = collapsed
    }
}
