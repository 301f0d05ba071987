/*
 * Fills the story detail header from a StoryComposite: the cover image, interaction-type chip,
 * title, leaderboard button, author avatars and badges, share code, original-statement note and
 * formatted counts. bindStory is the single entry point. Each condition sets visibility and click
 * listeners in both of its branches, so rebinding the same views with another story replaces the
 * earlier story's values. The leaderboard handler comes from the listener cast to
 * StoryDetailFragment3.
 */
package com.velvoto.crucio.feature.story.storydetail.component

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStoryDetail3HeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3
import unnamed.DimenUtils
import unnamed.HeaderCallback2
import unnamed.HeaderClickListener
import unnamed.LinkClickListener
import unnamed.NumberFormatter
import unnamed.SpannableTextBuilder
import unnamed.StoryComposite
import unnamed.UiHelper

class StoryDetailHeaderComponent(
    val listener: HeaderCallback2
) : BaseContract.ComponentBinding<IncludeStoryDetail3HeaderBinding>() {

    /**
     * Pixel size requested in the cover image URL. The 105dp value is converted once, when the
     * component is constructed.
     */
    val avatarSize = DimenUtils.dpToPx(105)
    val cornerRadius = DimenUtils.getDimensionPixelSize2(App.getContext(), com.velvoto.theme.R.dimen.surface_radius_16)

    fun bindStory(story: StoryComposite) {
        val collection = story.collection
        val coverUuid = collection.coverUuid

        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(avatarSize, coverUuid))

        val storyTypeName = story.storyTypeName
        if (storyTypeName.isNullOrEmpty()) {
            binding.interactionTypeView.isVisible = false
        } else {
            binding.interactionTypeView.isVisible = true
            binding.interactionTypeView.text = storyTypeName
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(
                DimenUtils.dpToPxFloat(11f),
                collection.coverDominantColor
            )
        }
        binding.storyTitleView.text = collection.name
        // listener must also be a StoryDetailFragment3; any other
        // HeaderCallback2 makes this cast throw ClassCastException.
        binding.leaderBoardRankButton.bindLeaderboard(
            collection.leaderboardInfo,
            (listener as StoryDetailFragment3).firstHandler
        )

        binding.avatarListView.setAvatars(
            ArrayList(story.writers.mapNotNull { it.avatarUuid })
        )
        // The author row has three exclusive cases, checked in order. A story with an intro uses
        // authorText with no click handler, even when it has several writers.
        when {
            story.hasStoryIntro() -> {
                binding.avatarListText.text = story.authorText
                binding.badgeListView.setBadges(null, null, false)
                binding.avatarListText.setOnClickListener(null)
            }

            // For several writers the badges are cleared and a row click passes mode 0 to
            // HeaderClickListener.
            story.getWriterCount() > 1 -> {
                binding.avatarListText.text = story.authorText
                binding.badgeListView.setBadges(null, null, false)
                binding.avatarListText.setOnClickListener(HeaderClickListener(this, story, 0))
            }

            else -> {
                // For a single author the name is styled in the theme's 40 text color and wrapped
                // in an immutable SpannedString. Badges come from the author's info, and clicks
                // pass mode 1.
                binding.avatarListText.text = SpannedString(SpannableStringBuilder().apply {
                    append(
                        SpannableTextBuilder.buildStyledText(
                            story.author,
                            ContextCompat.getColor(binding.avatarListText.context, com.velvoto.theme.R.color.theme_text_40)
                        )
                    )
                })
                binding.badgeListView.setBadgesFromInfo(story.author, false)
                binding.avatarListText.setOnClickListener(HeaderClickListener(this, story, 1))
            }
        }

        val shareUuid = collection.shareUuid
        // The share code row is shown only when shareUuid is non-empty. When it is null or empty
        // the row is hidden and the listener below is cleared, so the hidden view keeps no handler
        // from an earlier bind.
        binding.knTextView.isVisible = !shareUuid.isNullOrEmpty()
        binding.knTextView.text = shareUuid

        if (shareUuid.isNullOrEmpty()) {
            binding.knTextView.setOnClickListener(null)
        } else {
            binding.knTextView.setOnClickListener(LinkClickListener(shareUuid, 4))
        }
        if (collection.originalStatement.isNullOrEmpty()) {
            binding.storyOriginalView.isVisible = false
        } else {
            binding.storyOriginalView.text = collection.originalStatement
            binding.storyOriginalView.isVisible = true
        }

        // NumberFormatter abbreviates the counts, and the "#.##" pattern allows at most two
        // decimal places.
        binding.storyLikeCountView.text = NumberFormatter.formatLargeNumber(collection.likeCount, "#.##")
        binding.storyCommentView.text = NumberFormatter.formatLargeNumber(collection.commentCount, "#.##")
        binding.storyClickCountView.text = NumberFormatter.formatLargeNumber(collection.clickCount, "#.##")
    }
}
