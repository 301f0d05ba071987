/*
 * Animates a topic header app bar as it collapses. Once bindView registers the offset listener,
 * the listener turns the bar's vertical offset into a collapse factor that lifts and shrinks the
 * title and fades the description. setTopic fills in the title and description text and reads
 * binding directly, without the listener's hasBinding check. The pixel distances are converted
 * from dp once, when the component is constructed.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.topic

import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.databinding.IncludeStoryTopicAppbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.TopicBean as Topic
import density.DensityUtils
import kotlin.math.abs

class StoryFeedTopicAppbarComponent : ComponentBinding<IncludeStoryTopicAppbarBinding>() {
    val toolbarHeight = DensityUtils.dpToPx(44f)
    val translationDistance = DensityUtils.dpToPx(20f)
    val fadeDistance = DensityUtils.dpToPx(14f)

    fun setTopic(topicBean: Topic) {
        binding.titleView.text = topicBean.name
        binding.descView.text = topicBean.desc
    }

    override fun bindView(binding: IncludeStoryTopicAppbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.rootView.addOnOffsetChangedListener(offsetListener)
    }

    // Shrinks and lifts the title and fades out the description while the app bar collapses
    val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
        if (!hasBinding()) return@OnOffsetChangedListener

        // The collapse factor is the offset over the bar height minus the 44dp toolbar. For
        // example, with a 200px bar and a 44px toolbar the range is 156px, so an offset of 78px
        // gives a factor of 0.5.
        val totalScrollRange = appBarLayout.height
        val scrollRange = totalScrollRange - toolbarHeight
        val offset = abs(verticalOffset).toFloat()
        val factor = offset / scrollRange
        // Using -verticalOffset cancels the bar's own scroll so the title holds its place, and
        // then up to 20dp more is subtracted to lift it.
        val translationY = -verticalOffset.toFloat()
        binding.titleView.translationY = translationY - translationDistance * factor

        // At a factor of 1 the title is drawn at 72% of its size.
        val scaleFactor = 1f - 0.28f * factor
        binding.titleView.scaleX = scaleFactor
        binding.titleView.scaleY = scaleFactor

        // The description fades out within the first 14dp of scrolling, so an offset of 7dp gives
        // an alpha of 0.5; values outside 0 to 1 are clamped.
        val alpha = 1f - offset / fadeDistance
        if (alpha < 0) {
            binding.descView.alpha = 0.0f
        } else if (alpha > 1) {
            binding.descView.alpha = 1.0f
        } else {
            binding.descView.alpha = alpha
        }
    }
}
