package com.velvoto.crucio.feature.story.storydetail.about.binder

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.story.adapter.StoryTag2Adapter
import unnamed.AboutIntroCallback
import unnamed.DispatchingThunk

class StoryDetailAboutIntroBinder(private val callback: AboutIntroCallback) : BaseBinder<IncludeStoryDetail3AboutIntroductionBinding>() {
    /**
     * Read on the first bind and then cached, so later changes to the story intro are not shown.
     */
    private val lazyIntro by lazy(LazyThreadSafetyMode.NONE) {
        callback.getStoryDetailComposite().collection.formattedIntro
    }

    /** The host callback, for the intro tag list's click lambda (IntroBinderLambda kind 1). */
    val introCallback: AboutIntroCallback get() = callback

    /** The intro's tag list adapter, made once by its thunk (DispatchingThunk 7: tag taps come back as IntroBinderLambda 1); BindingConsumer 5 and 6 restyle and fill it. */
    val tagAdapter: StoryTag2Adapter by lazy(LazyThreadSafetyMode.NONE) {
        DispatchingThunk(this, 7).invoke() as StoryTag2Adapter
    }

    override fun onBound() {
        binding?.apply {
            descView.text = lazyIntro
        }
    }
}
