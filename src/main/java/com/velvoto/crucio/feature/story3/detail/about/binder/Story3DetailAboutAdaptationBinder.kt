package com.velvoto.crucio.feature.story3.detail.about.binder

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutAdaptationsBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailAdaptationAdapter
import unnamed.AdaptationCallback

/**
 * Binds the adaptations list. The adapter is built once per binder, so every rebind attaches the
 * same instance and its items.
 */
class Story3DetailAboutAdaptationBinder(@JvmField val callback: AdaptationCallback) : BaseBinder<IncludeStory3DetailAboutAdaptationsBinding>() {
    @JvmField
    val adapter: Story3DetailAdaptationAdapter = Story3DetailAdaptationAdapter().apply {
        // The click handler overrides nothing, so adaptation clicks use only the interface
        // defaults.
        clickHandler = object : Story3DetailAdaptationAdapter.ClickHandler {}
    }

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = adapter
        }
    }
}
