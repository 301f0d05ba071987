/*
 * Wires the discussion detail toolbar once a binding exists. A back click calls onFinish and a
 * more click calls onShowMoreMenu on the given callback. The toolbar height and button size are
 * converted from dp once per instance.
 */
package com.velvoto.crucio.feature.discuss.detail2.binder

import com.velvoto.crucio.databinding.IncludeDiscussDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.ToolbarCallback4

class DiscussDetailToolbarBinder(val callback: ToolbarCallback4) : BaseBinder<IncludeDiscussDetailToolbarBinding>() {
    @JvmField
    val toolbarHeight = DimenUtils.dpToPx(64)
    /** The toolbar avatar's size; its image URL is requested at this size (DiscussDetailHeaderCollector). */
    @JvmField
    val buttonSize = DimenUtils.dpToPx(24)

    override fun onBound() {
        // If no binding is set, no listeners are attached.
        binding?.let {
            it.backView.setOnClickListener {
                callback.onFinish()
            }
            it.moreView.setOnClickListener {
                callback.onShowMoreMenu()
            }
        }
    }
}
