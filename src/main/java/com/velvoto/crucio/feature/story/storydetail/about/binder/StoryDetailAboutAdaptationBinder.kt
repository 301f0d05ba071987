/*
 * Attaches the story adaptations adapter to the section's recycler view when bound, and routes a
 * tap on an adaptation to the detail view model.
 */
package com.velvoto.crucio.feature.story.storydetail.about.binder

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdaptationsBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailAdaptationAdapter
import unnamed.AboutAdaptationCallback
import unnamed.ResultCallback6
import unnamed.StoryComposite

class StoryDetailAboutAdaptationBinder(private val callback: AboutAdaptationCallback) : BaseBinder<IncludeStoryDetail3AboutAdaptationsBinding>() {
    private val adapter = StoryDetailAdaptationAdapter()

    /** The adaptations list adapter, as the section's theme and data binds (BindingConsumer 3/4) read it. */
    val adaptationAdapter: StoryDetailAdaptationAdapter get() = adapter

    init {
        // The listener is set once at construction. A tapped story composite reaches
        // showAdaptation through the fragment held by the callback, which must be the about
        // fragment's BinderCallback.
        adapter.clickListener = object : ResultCallback6 {
            override fun onResult(storyComposite: StoryComposite) {
                (callback as StoryDetailAboutFragment.BinderCallback).fragment.getDetailViewModel().showAdaptation(storyComposite)
            }
        }
    }

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = adapter
        }
    }
}
