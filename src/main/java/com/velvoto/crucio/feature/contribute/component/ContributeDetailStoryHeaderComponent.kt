/*
 * Fills a contribution detail header with the submission time, a coloured status badge and a
 * summary of the target collection. All the work happens in the companion's bind, which takes the
 * binding as a parameter, so it needs no component instance.
 */
package com.velvoto.crucio.feature.contribute.component

import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeContributeDetailStoryBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.UgcCollectionBean
import unnamed.UgcContributeBean
import java.util.Date

class ContributeDetailStoryHeaderComponent(val clickListener: (UgcCollectionBean) -> Unit) : BaseContract.ComponentBinding<IncludeContributeDetailStoryBinding>() {
    companion object {
        val coverSize = DimenUtils.dpToPx(90)

        fun bind(binding: IncludeContributeDetailStoryBinding, contribute: UgcContributeBean, collection: UgcCollectionBean) {
            val timeView = binding.run {
                timeView
            }
            val (stateLayout, stateView) = binding.run {
                Pair(stateLayout, stateView)
            }
            val coverView = binding.coverView
            val nameView = binding.nameView
            val chapterView = binding.chapterView
            val countView = binding.countView

            // createTime is wrapped in java.util.Date, which reads it as milliseconds since the
            // epoch.
            timeView.text = DimenUtils.formatShortTime(Date(contribute.createTime), 3)

            val state = contribute.statusTextColor
            val stateColor = ColorLuminance.parseColor(state)
            // The badge background reuses the status colour with alpha 0x1a, which is 26 of 255 or
            // about 10% opacity, so the text and the background share one hue.
            val stateBgColor = ColorUtils.setAlphaComponent(stateColor, 0x1a)
            stateView.text = contribute.statusText
            stateView.setTextColor(stateColor)
            stateLayout.applyCardColors(stateBgColor)

            // The cover is requested at coverSize, which is 90dp converted to pixels once for the
            // companion.
            coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
            // A null or empty collection name falls back to the publish_empty_collection_name
            // string.
            nameView.text = collection.name.takeUnless { it.isNullOrEmpty() }
                ?: App.getContext().getString(R.string.publish_empty_collection_name)
            chapterView.text = App.getContext().getString(R.string.collection_story_count_format, collection.storyCount)
            countView.text = String.format(App.getContext().getString(R.string.publish_collection_word_count_format), collection.wordCount, collection.dialogCount)
        }
    }
}
