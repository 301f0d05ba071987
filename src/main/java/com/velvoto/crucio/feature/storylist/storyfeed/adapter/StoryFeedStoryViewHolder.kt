/*
 * Renders one story row: the cover image and its background color, the title and description,
 * optional subscript tags drawn as colored rounded spans, and an optional interaction-type badge
 * tinted with the cover color. bind then adds this row's collection, story and adapter position to
 * the given params and passes them to trackEventView. Row clicks go to bindingConsumer, which is
 * looked up at the moment of the click.
 */
package com.velvoto.crucio.feature.storylist.storyfeed.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryFeedStoryBinding
import unnamed.BackgroundSpan
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.StoryComposite
import unnamed.TextSpan
import unnamed.UiHelper
import unnamed.bindViewAndCallback
import unnamed.dpToPx
import unnamed.isDarkMode
import unnamed.ColorLuminance
import unnamed.DimenUtils
import unnamed.setSpannedText
import unnamed.setVisibleText

class StoryFeedStoryViewHolder(val binding: ItemStoryFeedStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read inside the click listener at click time, so it may be assigned before or after bind.
     */
    var bindingConsumer: ((StoryComposite) -> Unit)? = null

    /** The name the topic adapter and the shared ViewClickListener use for [bindingConsumer]. */
    var clickListener: ((StoryComposite) -> Unit)?
        get() = bindingConsumer
        set(value) {
            bindingConsumer = value
        }
    val imageWidth = dpToPx(220)

    fun bind(storyComposite: StoryComposite, params: ParamsBuilder) {
        val imageView = binding.imageView
        val subtitleView = binding.subtitleView
        val interactionTypeView = binding.interactionTypeView

        val collection = storyComposite.collection
        // imageWidth, which is 220 dp in pixels, is the size requested in the cover URL.
        imageView.setImageURI(ApiUrl.Image.avatarUrl(imageWidth, collection.coverUuid))
        DimenUtils.setHexColorBackground(imageView, collection.coverDominantColor)
        binding.titleView.text = collection.name
        binding.descView.text = collection.desc

        val subscripts = storyComposite.xstory?.subscript
        // A null xstory or an empty subscript list hides the subtitle completely.
        if (subscripts.isNullOrEmpty()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE

            val primary = SpannableStringBuilder()
            // All tag text is 10 sp, converted to pixels once for the whole loop.
            val width = DimenUtils.spToPx(10)
            subscripts.forEach {
                val color = ColorLuminance.parseColor(it.fontRgba)

                // The tag background is the tag's own text color with alpha 25 of 255, which is
                // about a 10% tint.
                var back = ColorUtils.setAlphaComponent(color, 25)
                if (subtitleView.resources.isDarkMode) {
                    // lighten the tag background slightly in dark mode
                    back = ColorUtils.compositeColors(0x0DFFFFFF, back)
                }

                val textConfig = TextSpan.TextConfig(textColor = color, textSize = width)
                val backConfig = BackgroundSpan.BackgroundConfig(
                    radius = dpToPx(8),
                    padding = dpToPx(6),
                    backgroundColor = back,
                    height = dpToPx(16),
                    minWidth = dpToPx(32)
                )
                val backgroundSpan = BackgroundSpan(textConfig, backConfig)
                // Each span covers only the tag's own text, and the two trailing spaces separate
                // tags without styling. Example: tags "Hot" and "New" give spans 0..3 and 5..8 in
                // "Hot  New  ".
                val start = primary.length
                primary.append(it.text)
                primary.setSpan(backgroundSpan, start, primary.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                primary.append("  ")
            }

            setSpannedText(primary, subtitleView)
        }

        val iteractionText = storyComposite.getStoryTypeName()
        // A null or empty type name hides the badge. Otherwise setVisibleText shows it, with a
        // background from createTintedShapeDrawable using DimenUtils.toPx(11f) and the cover's
        // dominant color.
        if (iteractionText.isNullOrEmpty()) {
            interactionTypeView.visibility = View.GONE
        } else {
            setVisibleText(interactionTypeView, 0, iteractionText)
            interactionTypeView.background = UiHelper.createTintedShapeDrawable(DimenUtils.toPx(11f), collection.coverDominantColor)
        }

        // bindingAdapterPosition is read at bind time, so the tracked position is where the row
        // sat when it was bound.
        params.putCollectionStory(collection, storyComposite.story, bindingAdapterPosition)
        binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, params)
        // Replaced on every bind so that a recycled holder reports its current storyComposite.
        binding.root.setOnClickListener {
            bindingConsumer?.invoke(storyComposite)
        }
    }

    companion object {
        /**
         * Inflates the story row layout against parent and wraps the binding in a holder.
         */
        fun create(parent: ViewGroup): StoryFeedStoryViewHolder {
            val binding = ItemStoryFeedStoryBinding.inflate(LayoutInflater.from(parent.context), parent)!!
            return StoryFeedStoryViewHolder(binding)
        }
    }
}
