/*
 * Drives the story detail bottom bar: onBind forwards taps on the chapter, subscribe and text
 * views to the callback, and updateSubscribeState sets the subscribe view's activated flag and
 * label from a collection.
 */
package com.velvoto.crucio.feature.story3.detail.binder

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailBottombarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.CollectionBean
import unnamed.Story3DetailBottomBarCallback

class Story3DetailBottomBarBinder(val callback: Story3DetailBottomBarCallback) : BaseBinder<IncludeStory3DetailBottombarBinding>() {

    /** Activated state and label follow the collection's subscription, so styling and text agree. */
    fun updateSubscribeState(collection: CollectionBean) {
        // Does nothing while no binding is attached, and the state is not stored, so it must be
        // called again after binding.
        binding?.subscribeView?.apply {
            isActivated = collection.isSubscribed
            text = App.getContext().getString(if (collection.isSubscribed) R.string.subscribed else R.string.subscribe)
        }
    }

    override fun onBind(owner: LifecycleOwner, binding: IncludeStory3DetailBottombarBinding) {
        with(binding as IncludeStory3DetailBottombarBinding) {
            chapterView.setOnClickListener { callback.onChapterViewClick() }
            // The tap only notifies the callback; the view's look changes only through
            // updateSubscribeState.
            subscribeView.setOnClickListener { callback.onSubscribeViewClick() }
            textView.setOnClickListener { callback.onTextViewClick() }
        }
    }
}
