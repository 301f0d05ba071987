package com.velvoto.crucio.feature.story3.detail.about.binder

import android.view.View
import com.velvoto.crucio.databinding.IncludeStory3DetailPickCollectionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PickCollectionCallback

class Story3DetailAboutPickCollectionBinder(@JvmField val callback: PickCollectionCallback) : BaseBinder<IncludeStory3DetailPickCollectionBinding>() {
    /**
     * Only shows the frame. It stays visible until something else hides it.
     */
    override fun onBound() {
        binding?.apply {
            // The callback is unused here; binding only makes the frame visible.
            pickCollectionFrameLayout.visibility = View.VISIBLE
        }
    }
}
