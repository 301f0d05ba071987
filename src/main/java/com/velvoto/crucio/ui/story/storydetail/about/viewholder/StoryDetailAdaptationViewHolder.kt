/*
 * Binds one adaptation row in the story detail about list: the linked story's avatar and name, an
 * optional colored subscript badge, an authors strip and a type label, and makes the row open that
 * story when tapped. bind fills the content through bindSubtitle, bindAuthors and bindAction, then
 * calls applyDefaultStyle last so the shadow background and view styles are reapplied on every
 * bind of a recycled holder. Taps go out through the event bus, so the holder needs nothing but
 * its binding.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailAdaptationBinding
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.events.StoryEvent
import unnamed.StoryComposite
import density.DensityUtils
import unnamed.ColorLuminance as ColorParser
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import app.image.ImageUrlBuilder
import screen.ScreenUtils
import app.story.StorySubscript
import unnamed.AdaptationComposite

class StoryDetailAdaptationViewHolder(
    val binding: ItemStoryDetailAdaptationBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Pixel size passed to the avatar URL builder, worked out once per holder and reused on every
     * bind.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.context, 2131165293)
    /**
     * 3dp in pixels, used as the corner radius of each subtitle badge background.
     */
    private val cornerRadius = DensityUtils.dp2pxf(3f)

    companion object {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself; the
        // parent is passed only so layout params are built for it.
        fun create(parent: ViewGroup): StoryDetailAdaptationViewHolder {
            val binding = ItemStoryDetailAdaptationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailAdaptationViewHolder(binding)
        }
    }

    fun bind(composite: AdaptationComposite, isNightMode: Boolean) {
        binding.avatarView.setImageURI(
            ImageUrlBuilder.buildAvatarUrl(composite.storyComposite.avatar.uuid, avatarSize)
        )
        binding.nameView.text = composite.storyComposite.avatar.name

        bindSubtitle(composite.adaptationComposite.info, isNightMode)
        bindAuthors(composite.storyComposite)
        bindAction(composite.storyComposite)
        applyDefaultStyle()
    }

    /**
     * A null subscript hides the badge and returns early, and any other value shows it again,
     * which a recycled holder needs after an earlier null. The background uses the start color of
     * backgroundNightColors when that is present, else backgroundColor. A new GradientDrawable is
     * made on each bind so rows never share one mutable drawable.
     */
    fun bindSubtitle(subscript: StorySubscript?, isNightMode: Boolean) {
        if (subscript == null) {
            binding.subtitle.isVisible = false
            return
        }

        binding.subtitle.isVisible = true
        val backgroundColor = subscript.backgroundNightColors?.start ?: subscript.backgroundColor

        val bgColor = ColorParser.parseColor(backgroundColor)
        val textColor = ColorParser.parseColor(subscript.textColor)
        binding.subtitle.apply {
            text = subscript.text
            setTextColor(textColor)
            background = GradientDrawable().apply {
                setColor(bgColor)
                // The qualified name is needed: inside apply, a bare cornerRadius refers to the
                // GradientDrawable's own property and would assign it to itself.
                cornerRadius = this@StoryDetailAdaptationViewHolder.cornerRadius
            }
        }
    }

    private fun bindAuthors(storyComposite: StoryComposite) {
        val authors = storyComposite.authorComposites

        // A null or empty author list hides both the avatar strip and the author text; both are
        // shown again otherwise.
        if (authors.isNullOrEmpty()) {
            binding.avatarListView.isVisible = false
            binding.authorTextView.isVisible = false
            return
        }

        binding.avatarListView.isVisible = true
        binding.authorTextView.isVisible = true
        // Authors with a null avatarUuid are dropped, so the strip can show fewer avatars than
        // there are authors.
        binding.avatarListView.bindAvatars(authors.mapNotNull { it.avatarUuid })
        binding.authorTextView.text = storyComposite.getUserDescription()
    }


    /**
     * Only a storyInfo.type of exactly "audio" gets the label; any other type clears the text so a
     * recycled row drops an old label. The same listener goes on actionView and the whole row, so
     * both taps act alike.
     */
    fun bindAction(storyComposite: StoryComposite) {
        val actionText = if (storyComposite.storyInfo.type == "audio") {
            App.context.getString(R.string.story_type_07)
        } else {
            ""
        }

        binding.textView.text = actionText
        binding.actionView.text = ""
        binding.actionView.isVisible = ""
            .isNotEmpty()

        // No link is passed, so onActionClick posts a StoryEvent for this story.
        val onClickListener = View.OnClickListener {
            onActionClick(null, storyComposite, it)
        }

        binding.actionView.setOnClickListener(onClickListener)
        binding.root.setOnClickListener(onClickListener)
    }

    // Opens the link when one is given, otherwise the story itself
    private fun onActionClick(link: String?, storyComposite: StoryComposite, view: View) {
        // An empty link counts as absent, so only a non-empty link posts an AppLinkEvent.
        EventBus.post(if (!link.isNullOrEmpty()) AppLinkEvent(link) else StoryEvent(storyComposite))
    }

    /**
     * Resets the row background to the shadow box drawable and refreshes the name, avatar strip
     * and author views; it runs at the end of bind so this follows the content changes.
     */
    private fun applyDefaultStyle() {
        val context = binding.root.context
        binding.root.background = ContextCompat.getDrawable(context, R.drawable.bg_shadow_box_item)
        binding.nameView.refreshStyle()
        binding.avatarListView.refreshAvatarStyle()
        binding.authorTextView.refreshStyle()
    }
}
