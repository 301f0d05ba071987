package com.velvoto.crucio.feature.story3.detail.about.binder

import unnamed.Story3CollectionModel
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutAdaptationsBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailAdaptationAdapter
import unnamed.ActionFunction
import unnamed.AdaptationCallback
import unnamed.Story3AdaptationCallback

/**
 * Binds the adaptations list. The adapter is built once per binder, so every rebind attaches the
 * same instance and its items.
 */
class Story3DetailAboutAdaptationBinder(@JvmField val callback: Story3AdaptationCallback) : BaseBinder<IncludeStory3DetailAboutAdaptationsBinding>() {
    @JvmField
    val adapter: Story3DetailAdaptationAdapter = Story3DetailAdaptationAdapter().apply {
        // Rows hand their click to ClickDispatcher2 with this handler, which reaches the binder's
        // callback (the about fragment's listener).
        clickHandler = AdaptationClickHandler()
    }

    /** The list is set up once per bind by the merged AdaptationCallback (case 0: loop list, adapter, snapping). */
    override fun onBound() {
        binding?.let { AdaptationCallback(this, 0).invoke(it) }
    }

    /**
     * The collection's adaptations (derived stories), through the merged update written for this
     * binder (ActionFunction 24: an empty list hides the section, else items, indicators, start
     * position). Skipped while the view is not bound.
     */
    fun submitList(state: Story3CollectionModel) {
        binding?.let { ActionFunction(state.adaptations, this, 24).invoke(it) }
    }

    /** The click target of the adaptation rows (ClickDispatcher2's default case). */
    inner class AdaptationClickHandler {
        val binder: Story3DetailAboutAdaptationBinder get() = this@Story3DetailAboutAdaptationBinder
    }
}
