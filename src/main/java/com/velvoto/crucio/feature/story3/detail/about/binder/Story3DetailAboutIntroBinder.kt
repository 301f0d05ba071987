package com.velvoto.crucio.feature.story3.detail.about.binder

import android.text.method.LinkMovementMethod
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutIntroductionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment

class Story3DetailAboutIntroBinder(@JvmField val callback: Story3DetailAboutFragment.AboutObserver) : BaseBinder<IncludeStory3DetailAboutIntroductionBinding>() {
    @JvmField
    val lazyContent = lazy(LazyThreadSafetyMode.NONE) { "\"${callback.description.trim { it <= ' ' }}\"" }

    override fun onBound() {
        binding?.apply {
            // Without LinkMovementMethod, links in the intro text would not respond to taps.
            descView.textView?.movementMethod = LinkMovementMethod.getInstance()
            descView.text = lazyContent.value
        }
    }
}
