/*
 * Binds adaptation entries into a looping RecyclerView adapter, where each row shows a cover, a
 * collection name, an optional colored tag, writer avatars and a recommendation line.
 * onBindViewHolder first sizes the row from itemWidth, then maps the looped position back onto
 * items and fills the views through bindAdaptationItem. itemWidth and clickHandler are mutable
 * fields that are read only while a row binds. Changing them affects rows bound afterward, and
 * rows already on screen keep their old width and handler until they are rebound.
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3DetailAdaptationBinding
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailAdaptationViewHolder
import li.etc.skywidget.looprecyclerview.LoopRecyclerAdapter2
import unnamed.ColorLuminance as ColorParser
import unnamed.ClickDispatcher2
import unnamed.DimenUtils
import unnamed.StoryAdaptationModel

class Story3DetailAdaptationAdapter : LoopRecyclerAdapter2<StoryAdaptationModel, RecyclerView.ViewHolder>() {
    var clickHandler: Story3DetailAboutAdaptationBinder.AdaptationClickHandler? = null
    val maxItemWidth = DimenUtils.dpToPx(420)
    /**
     * Starts at -1, which equals ViewGroup.LayoutParams.MATCH_PARENT, so rows fill the parent and
     * get fullMargin until a caller sets a pixel width.
     */
    var itemWidth = -1
    val fullMargin = DimenUtils.dpToPx(20)
    val compactMargin = DimenUtils.dpToPx(10)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Story3DetailAdaptationViewHolder

        // Layout params are updated only when the width differs, so recycled rows that already
        // have the right size skip a relayout. The margin follows the width: MATCH_PARENT (-1)
        // gives fullMargin on both sides, and any fixed width gives compactMargin.
        if (viewHolder.itemView.layoutParams.width != itemWidth) {
            viewHolder.itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = itemWidth
                val margin = if (width == ViewGroup.LayoutParams.MATCH_PARENT) fullMargin else compactMargin
                leftMargin = margin
                rightMargin = margin
            }
        }

        // The loop adapter reports more positions than there are items, so the position is mapped
        // back into items first.
        val data = items[toRealPosition(position)]
        bindAdaptationItem(data, clickHandler, viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return Story3DetailAdaptationViewHolder(
            ItemStory3DetailAdaptationBinding.inflate(inflater, parent, false)
        )
    }

    private fun bindAdaptationItem(
        data: StoryAdaptationModel,
        clickHandler: Story3DetailAboutAdaptationBinder.AdaptationClickHandler?,
        viewHolder: Story3DetailAdaptationViewHolder
    ) {
        val storyContext = data.storyContext
        val binding = viewHolder.binding
        val coverView = binding.coverView
        val subscribeButton = binding.authorTextView
        val avatarView = binding.avatarListView
        val tagView = binding.subtitleView

        // The cover image URL is built from the holder's size and the collection's cover uuid.
        coverView.setImageURI(ApiUrl.Image.avatarUrl(viewHolder.size, storyContext.collection.coverUuid))
        binding.storyTitleView.text = storyContext.collection.name

        // tagView
        val subscript = data.adaptation.subscript
        if (subscript == null) {
            tagView.isVisible = false
        } else {
            tagView.isVisible = true
            // A gradient's start color takes precedence over the flat color, so a tag with a
            // gradient shows a solid fill of its first color.
            val background = subscript.gradient?.startRgba ?: subscript.color
            val backgroundColor = ColorParser.parseColor(background)

            tagView.text = subscript.text
            tagView.setTextColor(ColorParser.parseColor(subscript.textColor))
            val tagBackground = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = viewHolder.cornerRadius
            }
            tagView.background = tagBackground
        }

        // avatarsView
        val users = storyContext.writers
        // Both views are set in both branches because recycled holders may carry visibility from a
        // previous item.
        if (users.isNotEmpty()) {
            avatarView.isVisible = true
            subscribeButton.isVisible = true

            // Writers without an avatar uuid are dropped, so the avatar list can be shorter than
            // the writer list or even empty while the row is still shown.
            val avatarUrls = users.mapNotNull { it.avatarUuid }
            avatarView.setAvatars(ArrayList(avatarUrls))
            subscribeButton.text = storyContext.title
        } else {
            avatarView.isVisible = false
            subscribeButton.isVisible = false
        }

        // titleView
        val recommendation = data.adaptation.recommendation.let { text ->
            if (!text.isNullOrEmpty()) {
                text
            } else {
                // A non-empty recommendation is used as is. Otherwise audio stories and both AI
                // interactive types get a fixed label, and every other type keeps the null or
                // empty text.
                when (storyContext.story.interactionType) {
                    "audio" -> "同名改编语音番"
                    "ai_interactive", "ai_interactive2" -> "同名改编互动番"
                    else -> text
                }
            }
        }
        binding.titleView.text = recommendation

        // The handler is the one held when the row binds; when it is null, taps do nothing
        // (ClickDispatcher2's default case).
        binding.root.setOnClickListener(ClickDispatcher2(clickHandler, storyContext, 29))
    }
}
