/*
 * Fills a header card for a contributed story collection. It shows the relative creation time, a
 * status label tinted in its own colour, and the cover thumbnail. It also shows the name and the
 * story, word and dialog counts. The instance bind makes the whole card report the collection to
 * clickListener, then delegates to the Binder companion, whose bind can also be called directly
 * without the click wiring.
 */
package com.velvoto.crucio.ui.contribute.component

import androidx.core.graphics.ColorUtils
import unnamed.ColorLuminance as ColorParser
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeContributeDetailStoryBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import density.DensityUtils
import app.image.ImageUrlBuilder as ImageUrlHelper
import ugc.UgcCollection
import util.formatRelative
import java.util.Date
import app.model.ugc.UgcContribute

class ContributeDetailStoryHeaderComponent(
    private val clickListener: (ugcCollection: UgcCollection) -> Unit
) : ComponentBinding<IncludeContributeDetailStoryBinding>() {

    fun bind(ugcContribute: UgcContribute, ugcCollection: UgcCollection) {
        // The listener captures the collection passed in, so each bind call replaces the previous
        // target.
        binding.root.setOnClickListener {
            clickListener.invoke(ugcCollection)
        }

        Binder.bind(binding, ugcContribute, ugcCollection)
    }

    companion object Binder {
        /**
         * Computed once for the companion, so every cover thumbnail is requested at the same 90dp
         * width.
         */
        private val coverWidth = DensityUtils.dp(90)

        fun bind(
            binding: IncludeContributeDetailStoryBinding,
            ugcContribute: UgcContribute,
            ugcCollection: UgcCollection
        ) {
            // createTime goes to Date(long), so it is read as milliseconds since the epoch.
            binding.timeView.text = Date(ugcContribute.createTime).formatRelative()

            val parsedColor = ColorParser.parseColor(ugcContribute.statusTextColor)
            // Alpha 0x1a is 26 of 255, about 10% opacity, giving a faint background in the same
            // hue as the status text.
            val bgColor = ColorUtils.setAlphaComponent(parsedColor, 0x1a)
            binding.statusView.text = ugcContribute.statusText
            binding.statusView.setTextColor(parsedColor)
            binding.statusLayout.setCardBackgroundColor(bgColor)

            binding.coverView.setImageURI(ImageUrlHelper.Builder.buildThumbUrl(ugcCollection.coverUuid, coverWidth))
            // A null or empty name falls back to the commin_soon string.
            binding.nameView.text = ugcCollection.name.orEmpty().ifEmpty { App.getContext().getString(R.string.commin_soon) }
            binding.storyCountView.text = App.getContext().getString(R.string.ugc_story_count_text, ugcCollection.storyCount)

            // The word count fills the template's first placeholder and the dialog count its
            // second.
            val content = String.format(
                App.getContext().getString(R.string.ugc_story_content_text),
                ugcCollection.wordCount,
                ugcCollection.dialogCount
            )
            binding.countView.text = content
        }
    }
}
