/*
 * Wires the writing toolbar's color and popular icons to the matching ToolbarCallback methods once
 * the binding is bound, each through a debounced click listener so rapid taps don't fire twice.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.binder

import com.velvoto.crucio.databinding.IncludeUgcWritingToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.UgcWritingToolbarCallback as ToolbarCallback
import unnamed.ViewUtils2.setDebouncedClickListener as setDebouncingOnClickListener

class UgcWritingToolbarBinder(
    val callback: ToolbarCallback,
) : BaseBinder<IncludeUgcWritingToolbarBinding>() {
    override fun onBound() {
        binding?.apply {
            sendBar2ColorImageView.setDebouncingOnClickListener {
                callback.onColor()
            }
            sendBar2PopularImageView.setDebouncingOnClickListener {
                callback.onPopular()
            }
        }
    }
}
