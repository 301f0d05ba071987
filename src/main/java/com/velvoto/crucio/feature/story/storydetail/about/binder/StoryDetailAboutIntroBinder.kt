package com.velvoto.crucio.feature.story.storydetail.about.binder

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AboutIntroCallback

class StoryDetailAboutIntroBinder(private val callback: AboutIntroCallback) : BaseBinder<IncludeStoryDetail3AboutIntroductionBinding>() {
    /**
     * Read on the first bind and then cached, so later changes to the story intro are not shown.
     */
    private val lazyIntro by lazy(LazyThreadSafetyMode.NONE) {
        callback.getStoryDetailComposite().collection.formattedIntro
    }

    /** The host callback, for the intro tag list's click lambda (IntroBinderLambda kind 1). */
    val introCallback: AboutIntroCallback get() = callback

    override fun onBound() {
        binding?.apply {
            descView.text = lazyIntro
        }
    }
}
