/*
 * Binds the share panel by forwarding clicks on its root view to the callback supplied at
 * construction, once the binding is present.
 */
package com.velvoto.crucio.feature.story.share.image.components

import com.velvoto.crucio.databinding.IncludeStorySharePanelBinding
import com.velvoto.crucio.feature.base.BaseBinder

import unnamed.StorySharePanelCallback

class StorySharePanelBinder(val callback: StorySharePanelCallback) : BaseBinder<IncludeStorySharePanelBinding>() {
    override fun onBound() {
        binding?.let {
            it.root.setOnClickListener { view -> callback.onClick(view) }
        }
    }
}
