/*
 * Binds one collection-and-story cell of the Index2 waterfall. bind fills the cover, title and
 * description from story.collection, writes the collection, story and position into the caller's
 * params, and wires tracking and click handling. It then builds optional subscript labels, a
 * story-type badge and the AI label. The subtitle, badge and AI label views are set explicitly on
 * each call, so a recycled holder keeps nothing from its previous row.
 */
package com.velvoto.crucio.feature.index2.adapter.cell

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryWaterfallBinding
import unnamed.BackgroundSpan
import unnamed.ClickDispatcher
import unnamed.ColorLuminance
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.ReaderNavigator
import unnamed.StoryComposite
import unnamed.TextSpan
import unnamed.UiHelper
import com.velvoto.crucio.tools.media.setPlaceholderColor

class Index2StoryWaterfallViewHolder(
    val binding: ItemIndex2ModuleStoryWaterfallBinding
) : RecyclerView.ViewHolder(binding.root), ReaderNavigator {

    fun bind(story: StoryComposite, coverWidth: Int, params: ParamsBuilder) {
        binding.apply {
            val collection = story.collection

            imageView.setImageURI(ApiUrl.Image.avatarUrl(coverWidth, collection.coverUuid))
            DimenUtils.setPlaceholderColor(imageView, collection.coverDominantColor)
            titleView.text = collection.name

            descView.text = collection.desc
            // This modifies the caller's builder in place. The position is read at bind time and
            // is NO_POSITION if the holder is not bound to an adapter.
            params.apply {
                putCollectionStory(collection, story.story, bindingAdapterPosition)
            }

            ProfileNavigator.bind(trackEventView, params)

            // A new ClickDispatcher is set on each bind, replacing the listener from the previous
            // row.
            itemView.setOnClickListener(ClickDispatcher(params, this@Index2StoryWaterfallViewHolder, story, 25))

            val xStory = story.xstory
            val xStorySubscripts = xStory?.subscript

            // A missing xstory and an empty subscript list both hide the subtitle.
            if (xStorySubscripts.isNullOrEmpty()) {
                subtitleView.visibility = View.GONE
            } else {
                subtitleView.visibility = View.VISIBLE

                val ssb = SpannableStringBuilder()
                xStorySubscripts.forEach { subscript ->
                    val labelColor = ColorLuminance.parseColor(subscript.fontRgba)
                    // An alpha of 25 out of 255 turns, for example, label 0xFFFF0000 into
                    // background 0x19FF0000.
                    var backgroundColor = ColorUtils.setAlphaComponent(labelColor, 25)

                    // 夜间模式下叠加一层半透明白色
                    if (DimenUtils.isNightMode(subtitleView.resources)) {
                        backgroundColor = ColorUtils.compositeColors(0x0DFFFFFF, backgroundColor)
                    }

                    val textConfig = TextSpan.TextConfig(
                        textColor = labelColor,
                        textSize = DimenUtils.spToPx(10)
                    )
                    val backgroundConfig = BackgroundSpan.BackgroundConfig(
                        DimenUtils.dpToPx(8),
                        DimenUtils.dpToPx(6),
                        backgroundColor,
                        minWidth = DimenUtils.dpToPx(32),
                        height = DimenUtils.dpToPx(16)
                    )
                    val buildSpan = BackgroundSpan(textConfig, backgroundConfig)

                    // The span covers only this subscript's text. With INCLUSIVE_EXCLUSIVE, text
                    // inserted at its start would join the span.
                    val start = ssb.length
                    ssb.append(subscript.text)
                    ssb.setSpan(buildSpan, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    // The two spaces fall outside the span and separate the labels, so the last
                    // label also ends with them.
                    ssb.append("  ")
                }
                CommonUtils2.setSpannedText(ssb, subtitleView)
            }

            val storyTypeName = story.getStoryTypeName()
            if (storyTypeName.isNullOrEmpty()) {
                interactionTypeView.visibility = View.GONE
            } else {
                CommonUtils2.setVisibleText(interactionTypeView, 0, storyTypeName)
                // The badge background is a shape with an 11 dp radius, tinted with the cover's
                // dominant color.
                interactionTypeView.background = UiHelper.createTintedShapeDrawable(
                    DimenUtils.dpToPxF(11f),
                    collection.coverDominantColor
                )
            }

            aiifLabelView.visibility = if (story.isAiInteractive()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
