/*
 * Lists hot stories. Each bind takes one StoryComposite from the differ, loads its collection
 * cover at the holder's cover size with the dominant color as placeholder, and shows the name. It
 * builds the tags line from the story's subscripts as gradient-background spans, using pixel sizes
 * the holder computed once. A tap hands the whole story to clickListener.
 */
package com.velvoto.crucio.feature.search.recommend.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.GradientBackgroundSpan
import unnamed.RecommendHotStoryCallback
import unnamed.StoryComposite
import unnamed.TextSpan
import com.velvoto.crucio.tools.media.setPlaceholderColor

class SearchHotStoryAdapter : SimpleDiffAdapter<StoryComposite, RecyclerView.ViewHolder>() {
    var clickListener: RecommendHotStoryCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHotStoryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchHotStoryViewHolder
        val story = differ.getItem(position)
        val collection = story.collection

        holder.binding.apply {
            coverView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
            DimenUtils.setPlaceholderColor(coverView, collection.coverDominantColor)

            titleView.text = collection.name
            // The builder is always assigned, so a story with null or empty subscripts clears tags
            // left by a recycled row. Each subscript adds its span plus a trailing space.
            tagsView.text = SpannableStringBuilder().apply {
                val subScripts = story.xstory?.subscript
                if (!subScripts.isNullOrEmpty()) {
                    subScripts.forEach {
                        // Without a gradient both ends take the solid color, giving a flat
                        // background; with one, startRgba and endRgba are used.
                        val startColor = it.gradient?.startRgba ?: it.color
                        val endColor = it.gradient?.endRgba ?: it.color

                        val textConfig = TextSpan.TextConfig(
                                textColor = ColorLuminance.parseColor(it.textColor),
                                textSize = holder.titleTextSize
                        )

                        val backgroundConfig = GradientBackgroundSpan.BackgroundConfig(
                                holder.lineSpacing,
                                holder.smallSpacing,
                                ColorLuminance.parseColor(startColor),
                                ColorLuminance.parseColor(endColor)
                        )

                        val spannable = SpannableString(it.text)
                        // The span covers the whole subscript text, with colors parsed from their
                        // strings by ColorLuminance.
                        spannable.setSpan(GradientBackgroundSpan(textConfig, backgroundConfig), 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(spannable)
                        append(" ")
                    }
                }
            }

            holder.itemView.setOnClickListener {
                clickListener?.invoke(story)
            }
        }
    }
}
