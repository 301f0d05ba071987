package com.velvoto.crucio.feature.story3.detail.about.binder

import android.text.method.LinkMovementMethod
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutIntroductionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.IntroCallback

class Story3DetailAboutIntroBinder(@JvmField val callback: IntroCallback) : BaseBinder<IncludeStory3DetailAboutIntroductionBinding>() {
    @JvmField
    val lazyContent = lazy(LazyThreadSafetyMode.NONE) { "\"${callback.story!!.innerStory.description.trim { it <= ' ' }}\"" }

    override fun onBound() {
        binding?.apply {
            // Without LinkMovementMethod, links in the intro text would not respond to taps.
            intro.movementMethod = LinkMovementMethod.getInstance()
            intro.text = lazyContent.value
        }
    }
}
