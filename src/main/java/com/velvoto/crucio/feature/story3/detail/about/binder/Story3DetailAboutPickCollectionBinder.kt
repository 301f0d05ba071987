package com.velvoto.crucio.feature.story3.detail.about.binder

import android.view.View
import com.velvoto.crucio.databinding.IncludeStory3DetailPickCollectionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.ListBindAction
import unnamed.PickCollectionCallback
import unnamed.Story3CollectionModel

class Story3DetailAboutPickCollectionBinder(@JvmField val callback: PickCollectionCallback) : BaseBinder<IncludeStory3DetailPickCollectionBinding>() {
    /**
     * Shows the frame and wires its taps (BindingDispatcher 5). It stays visible until something else hides it.
     */
    override fun onBound() {
        binding?.apply {
            pickCollectionFrameLayout.visibility = View.VISIBLE
            BindingDispatcher(this@Story3DetailAboutPickCollectionBinder, 5).invoke(this)
        }
    }

    /**
     * The collection's fans row: the fans' avatars, through the merged update written for this
     * include (ListBindAction 3: an empty list hides the row). Skipped while the view is not bound.
     */
    fun submitList(state: Story3CollectionModel) {
        binding?.let { ListBindAction(state.fansUsers, 3).invoke(it) }
    }
}
