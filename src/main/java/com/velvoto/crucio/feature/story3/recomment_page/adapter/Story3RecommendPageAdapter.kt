/*
 * Turns recommended-story entries into list rows for a paging adapter, diffing items by story
 * uuid. Each bind fills a cover, title, intro, an optional writer avatar strip and a subtitle made
 * of an optional highlighted count badge followed by a story-count label. Each bind also builds
 * row-level tracking params from the shared trackData, adds the collection, story and position to
 * them, and hands them to the view tracker and the click listener. onRefreshFinished writes a
 * fresh session uuid into trackData, which later binds read.
 */
package com.velvoto.crucio.feature.story3.recomment_page.adapter

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.ViewGroup
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.track.SessionProvider
import unnamed.ActionClickListener
import unnamed.BackgroundSpan
import unnamed.ExtraParams
import unnamed.LikeTracker
import unnamed.NextStoryContext
import unnamed.NumberFormatter
import unnamed.TextSpan
import unnamed.bindViewAndCallback
import unnamed.DimenUtils
import unnamed.dp

/**
 * onItemClick reaches each row through its ActionClickListener, together with that row's
 * NextStoryContext.
 */
class Story3RecommendPageAdapter(
    private val trackData: ExtraParams,
    private val onItemClick: (NextStoryContext) -> Unit
) : SkyPagingAdapter<NextStoryContext, RecyclerView.ViewHolder>(
    DataClassDiffCallback<NextStoryContext> { it.story.uuid }
) {
    // Created only when the first refresh finishes, then reused for every later session.
    private val sessionProvider = lazy {
        SessionProvider()
    }

    override fun bindItem(item: NextStoryContext, holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which returns only Story3RecommendPageViewHolder.
        setItemUi(item, holder as Story3RecommendPageViewHolder)
    }

    private fun setItemUi(nc: NextStoryContext, viewHolder: Story3RecommendPageViewHolder) {
        // Row-specific values below go into ed; the only direct write to trackData is the session
        // uuid in onRefreshFinished.
        val ed = trackData.copyParams()

        val collection = nc.collection
        val story = nc.story

        val binding = viewHolder.binding
        binding.coverView.setImageURI(ApiUrl.Image.imageUrl(collection.coverUuid, viewHolder.coverSize))
        binding.titleView.text = collection.name
        binding.descView.text = collection.formattedIntro

        // Writers without an avatar uuid are dropped by mapNotNull, so the strip can be visible
        // with fewer avatars than writers, or with none.
        if (nc.writers.isEmpty()) {
            binding.avatarListLayout.isVisible = false
        } else {
            binding.avatarListLayout.isVisible = true
            binding.avatarListView.setAvatars(ArrayList(nc.writers.mapNotNull {
                it.avatarUuid
            }))
            binding.avatarListText.text = nc.title
        }

        // Video stories show their click count and other stories their like count; either badge
        // appears only from 10000 up. For example, a likeCount of 9999 gives null and no badge,
        // while 10000 gives a formatted label.
        @Suppress("KotlinConstantConditions")
        val playCountLabel = if (story.isVideoType) {
            if (collection.clickCount >= 10000) {
                viewHolder.itemView.context.getString(R.string.play_count_format, NumberFormatter.formatChineseCount(collection.clickCount))
            } else {
                null
            }
        } else {
            if (collection.likeCount >= 10000) {
                viewHolder.itemView.context.getString(R.string.like_count_format, NumberFormatter.formatChineseCount(collection.likeCount))
            } else {
                null
            }
        }

        binding.subtitleView.text = SpannableStringBuilder().apply {
            if (!playCountLabel.isNullOrEmpty()) {
                // Text and background use the same hue, with the background at low alpha.
                val textConfig = TextSpan.TextConfig(textColor = 0xFFF85144.toInt(), textSize = DimenUtils.spToPx(10))
                val background = BackgroundSpan.BackgroundConfig(
                    8.dp, 6.dp,
                    0x1AF85144,
                    minWidth = 48.dp, height = 16.dp
                )
                val span = BackgroundSpan(textConfig, background)

                inSpans(span) {
                    append(playCountLabel)
                }

                // The two spaces separate the badge from the story-count label and are added only
                // when a badge is present.
                append("  ")
            }

            // Both format strings receive storyCount; toBeContinued only decides which wording is
            // used.
            val labelRes = if (collection.toBeContinued) {
                R.string.story_count_to_be_continue_format
            } else {
                R.string.story_count_total_format
            }
            val label = viewHolder.itemView.context.getString(labelRes, collection.storyCount)
            append(label)
        }.let {
            // Freezes the built text into an immutable SpannedString before it is assigned.
            SpannedString(it)
        }

        // Uses the holder's bindingAdapterPosition, not the position argument passed to bindItem.
        ed.putCollectionStory(collection, story, viewHolder.bindingAdapterPosition)

        binding.trackEventView.bindViewAndCallback(LikeTracker, binding.trackEventView, ed)

        binding.root.setOnClickListener(ActionClickListener(ed, onItemClick, nc, 29))
    }

    override fun onRefreshFinished() {
        // Every finished refresh starts a new session, so rows bound after it carry the new uuid.
        trackData.putSessionUuid(sessionProvider.value.newSession())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Story3RecommendPageViewHolder.create(parent)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
