/*
 * Binds one recommended-story card: the cover, name, author, reader avatars, a count badge and a
 * story-count note, followed by tracking and tap handling. bindStatus is the entry point and calls
 * the helpers in order. Most colors come from fixed resources or StoryResource, but the badge
 * background depends on the colorTheme argument. A tap reports the click through TrackReporter and
 * posts a StoryEvent carrying the composite and the track session.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TrackReporter
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.StoryComposite
import unnamed.DimenUtils
import text.TextStyles
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogFooterRecommendStoryBinding
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.view.widget.SpanStyleSpan
import density.DensityUtils
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import unnamed.NumberFormatter

class DialogFooterRecommendStoryViewHolder(private val binding: ItemDialogFooterRecommendStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder from the cover width dimension and reused on every bind to request
     * a cover image of that size.
     */
    private val coverSize = DimenUtils.getPixelSize(App.getContext(), R.dimen.common_story_cell_cover_width)

    fun bindStatus(storyComposite: StoryComposite, trackData: TrackData, colorTheme: Int) {
        val collection = storyComposite.collection
        binding.coverImage.setImageURI(ImageUrlHelper.Cover.buildCoverUrl(collection.coverUuid, coverSize))
        binding.dateText.text = collection.name
        binding.authorText.text = storyComposite.getAuthorName()

        bindAvatars(storyComposite)
        bindCountText(storyComposite, colorTheme)
        bindTrack(storyComposite, trackData)
        bindThemeColors()
    }

    fun bindCountText(storyComposite: StoryComposite, colorTheme: Int) {
        // Picks either the click count or the like count, and produces a badge only when the
        // chosen count is at least 10,000. Smaller counts give null and no badge. Example: a
        // clickCount of 9,999 shows nothing, while 12,000 is shown through formatChineseCount.
        val clickText = when {
            storyComposite.shouldShowClickCount() -> {
                if (storyComposite.collection.clickCount >= 10_000) {
                    App.getContext().getString(
                        R.string.story_archive_click_count,
                        NumberFormatter.formatChineseCount(storyComposite.collection.clickCount)
                    )
                } else {
                    null
                }
            }

            else -> {
                if (storyComposite.collection.likeCount >= 10_000) {
                    App.getContext().getString(
                        R.string.story_archive_like_count2,
                        NumberFormatter.formatChineseCount(storyComposite.collection.likeCount)
                    )
                } else {
                    null
                }
            }
        }

        // The text is rebuilt from scratch on each bind, so it can be empty when there is no badge
        // and the collection is serialized.
        binding.countText.text = SpannedString(SpannableStringBuilder().apply {
            if (!clickText.isNullOrEmpty()) {
                // In night themes the background is ColorUtils.compositeColors of two fixed
                // colors, with the first laid over the second; in other themes the second color is
                // used on its own.
                val defaultBackgroundColor = if (StoryResource.isNightColorTheme(colorTheme)) {
                    ColorUtils.compositeColors(0x0DFFFFFF, 0x1AF85144)
                } else {
                    0x1AF85144
                }

                val textStyle = TextStyles.TextStyle.Builder()
                    .setTextColor(-503484)
                    .setTextSize(DensityUtils.sp(10))
                    .build()
                val spanStyle = SpanStyleSpan.SpanStyle.Builder()
                    .setBackgroundColor(defaultBackgroundColor)
                    .setRadius(DensityUtils.dp(8))
                    .setHorizontalPadding(DensityUtils.dp(6))
                    .setMinWidth(DensityUtils.dp(48))
                    .setHeight(DensityUtils.dp(16))
                    .build()
                // The span draws the badge with its own text style, background, corner radius,
                // padding, minimum width and height. The two trailing spaces keep it apart from
                // the story-count text.
                append(clickText, SpanStyleSpan(textStyle, spanStyle), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("  ")
            }

            // Only collections that are not serialized get a story count, and toBeContinued
            // chooses which of the two formatted strings wraps storyCount.
            if (!storyComposite.isSerialized) {
                val context = App.getContext()
                val collection = storyComposite.collection
                append(
                    context.getString(
                        when {
                            collection.toBeContinued -> R.string.recommend_tag_story_story_count
                            else -> R.string.recommend_tag_story_story_count2
                        },
                        collection.storyCount
                    )
                )
            }
        })
    }

    private fun bindThemeColors() {
        // Colors are reset on every bind, so a theme change appears once the card is bound again.
        binding.avatarList.updateBorders()
        binding.root.updateCardColors(StoryResource.StoryPlaceholder.backgroundRes, R.color.transparent)
        binding.dateText.setTextColor(ContextCompat.getColor(binding.dateText.context, R.color.dialog_footer_recommend_story_text_color))
        binding.countText.setTextColor(ContextCompat.getColor(binding.countText.context, R.color.dialog_footer_recommend_story_last_text_color))

        binding.authorText.setTextColor(ContextCompat.getColor(binding.authorText.context, R.color.dialog_footer_recommend_story_secondary_text_color))
        binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.context, R.color.dialog_footer_recommend_story_secondary_text_color))
    }

    private fun bindAvatars(storyComposite: StoryComposite) {
        val userProfiles = storyComposite.userProfiles
        if (userProfiles.isNullOrEmpty()) {
            binding.avatarListLayout.visibility = View.GONE
        } else {
            binding.avatarListLayout.visibility = View.VISIBLE
            // Profiles without an avatarUuid are skipped, so the avatar list can be shorter than
            // the profile list, while getAvatarsText is given the whole composite.
            val avatarUuids = mutableListOf<String>()
            userProfiles.forEach { userProfile ->
                userProfile.avatarUuid?.let {
                    avatarUuids.add(it)
                }
            }
            binding.avatarList.bindAvatars(avatarUuids)
            binding.titleText.text = storyComposite.getAvatarsText()
        }
    }

    fun bindTrack(storyComposite: StoryComposite, trackData: TrackData) {
        // The collection, story and current bindingAdapterPosition are put into trackData before
        // TrackReporter binds it to trackEventView. The click listener below then reuses the same
        // trackData object.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        TrackReporter.bindView(binding.trackEventView, trackData)
        binding.root.setOnClickListener {
            TrackReporter.trackClick(trackData)
            // The event carries the composite captured at bind time and the session from the same
            // trackData.
            EventBus.post(StoryEvent(storyComposite, trackData.session))
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): DialogFooterRecommendStoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemDialogFooterRecommendStoryBinding.inflate(inflater, parent, false)
            return DialogFooterRecommendStoryViewHolder(binding)
        }
    }

}
