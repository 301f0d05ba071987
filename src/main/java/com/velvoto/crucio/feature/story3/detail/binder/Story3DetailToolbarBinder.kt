/*
 * Sets up the story detail toolbar: onBind starts the title fully transparent, and onBound passes
 * title taps, with the tapped view, to the callback.
 */
package com.velvoto.crucio.feature.story3.detail.binder

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.Story3DetailToolbarCallback

class Story3DetailToolbarBinder(val callback: Story3DetailToolbarCallback) : BaseBinder<IncludeStory3DetailToolbarBinding>() {

    override fun onBound() {
        binding?.let { item ->
            item.toolbarTitle.setOnClickListener { callback.onToolbarClick(it) }
        }
    }

    override fun onBind(owner: LifecycleOwner, binding: IncludeStory3DetailToolbarBinding) {
        with(binding) {
            // At alpha 0 the title is invisible but still laid out and tappable; nothing here
            // raises it.
            toolbarTitle.alpha = 0f
        }
    }
}
