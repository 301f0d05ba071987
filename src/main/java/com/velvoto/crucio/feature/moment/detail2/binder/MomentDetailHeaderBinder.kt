/*
 * Binds the moment detail header: once the binding exists it creates a comment header binder and a
 * moment content binder sharing one detail config, and starts with the root hidden.
 */
package com.velvoto.crucio.feature.moment.detail2.binder

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeMomentDetailHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DiscussTarget
import unnamed.MomentConfig
import unnamed.MomentHeaderBinder
import unnamed.NewMomentBinder

class MomentDetailHeaderBinder(val callback: DiscussTarget) : BaseBinder<IncludeMomentDetailHeaderBinding>() {

    /**
     * Null until onBound runs with a binding.
     */
    var contentBinder: NewMomentBinder? = null

    var commentBinder: MomentHeaderBinder? = null

    var pendingVisible: Boolean? = null

    override fun onBound() {
        // With no binding, neither binder is created and both fields stay null.
        binding?.let { bind ->
            val config = MomentConfig(isFromDetail = true)

            commentBinder = MomentHeaderBinder(bind.header, config)

            contentBinder = NewMomentBinder(bind.momentLayout, config)
            bind.root.isVisible = false
        }
    }

    /** How far the header scrolls before it is gone: its height (0 while unbound or hidden). */
    fun getTotalScrollRange(): Int = binding?.root?.height ?: 0
}
