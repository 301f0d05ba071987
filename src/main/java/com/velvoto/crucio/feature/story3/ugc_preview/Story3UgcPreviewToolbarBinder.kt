/*
 * Binds the UGC preview toolbar: once bound, it builds an action dispatcher for this binder and
 * runs it with the current binding.
 */
package com.velvoto.crucio.feature.story3.ugc_preview

import com.velvoto.crucio.databinding.IncludeStory3UgcPreviewToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ActionDispatcher5
import unnamed.Story3ToolbarBinderHolder

class Story3UgcPreviewToolbarBinder(
    val callback: Story3ToolbarBinderHolder,
) : BaseBinder<IncludeStory3UgcPreviewToolbarBinding>() {
    override fun onBound() {
        val action = ActionDispatcher5(this, 1.toByte())
        // Nothing runs when no binding is present.
        binding?.let { action.invoke(it) }
    }
}
