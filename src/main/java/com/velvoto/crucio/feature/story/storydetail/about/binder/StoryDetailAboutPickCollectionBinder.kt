/*
 * Makes the whole pick-collection section clickable once bound, forwarding each tap to the
 * callback's onPickCollectionClick; nothing happens if no binding is present.
 */
package com.velvoto.crucio.feature.story.storydetail.about.binder

import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AboutPickCollectionCallback

class StoryDetailAboutPickCollectionBinder(@JvmField val callback: AboutPickCollectionCallback) : BaseBinder<IncludeStoryDetail3PickCollectionBinding>() {
    override fun onBound() {
        binding?.apply {
            root.setOnClickListener { callback.onPickCollectionClick() }
        }
    }
}
