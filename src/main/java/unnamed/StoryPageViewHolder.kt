/*
 * Fills one vertical story page from a StoryComposite: cover, title, intro, a subtitle made of
 * colored badges followed by the count text, a story type tag, a status strip, a reading progress
 * strip and the writers' avatars. The status branch runs first and decides whether the progress
 * strip may appear. Flags on the FeatureFlags2 passed in can end the main block early, but the
 * writers section sits outside that block and is always updated. Every view is set in both
 * directions, so a binding can be bound again with other data.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.graphics.ColorUtils
import androidx.core.text.inSpans
import androidx.core.view.children
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStoryPageVerticalBinding
import com.velvoto.crucio.tools.media.setPlaceholderColor

class StoryPageViewHolder(
    val binding: IncludeStoryPageVerticalBinding,
    val options: FeatureFlags2,
) {
    /**
     * Worked out once per holder and passed as the requested size of the cover image URL.
     */
    val coverSize = DimenUtils.dimensionPixelSize(binding.root.context, R.dimen.cover_size_90)

    fun bind(storyPage: StoryComposite) {
        val collection = storyPage.collection
        val xstory = storyPage.xstory
        val isRestricted = collection.isRestricted
        binding.apply {
            val itemView = rootView
            // Restricted collections dim every child except the undimmed view
            itemView.children.forEach { child ->
                if (child.id != imageLayout.id) {
                    // Setting 1f when unrestricted puts back full opacity on a binding that
                    // earlier showed a restricted collection.
                    child.alpha = if (isRestricted) 0.3f else 1f
                }
            }
            maskCoverView.isVisible = isRestricted
            maskCoverView.text = collection.getRestrictionMessage()

            val dominantColor = collection.coverDominantColor
            imageView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
            imageView.setPlaceholderColor(dominantColor)
            titleView.text = collection.name
            descView.text = storyPage.getIntro()

            val countBuilder = SpannableStringBuilder()
            // A null xstory or null subscript list adds no badges, leaving only the count text.
            xstory?.subscript?.forEach {
                val color = ColorLuminance.parseColor(it.color)
                // Alpha 25 of 255 is about 10% opacity, so a badge color of 0xFFFF0000 becomes a
                // 0x19FF0000 background: a faint tint behind text in the full color.
                val alpha = ColorUtils.setAlphaComponent(color, 25)
                val span = BackgroundSpan(
                    TextSpan.TextConfig(textColor = color, textSize = DimenUtils.spToPx(10)),
                    BackgroundSpan.BackgroundConfig(
                        padding = dpToPx(8),
                        backgroundColor = alpha,
                        radius = dpToPx(16),
                        height = dpToPx(32),
                    )
                )
                countBuilder.inSpans(span) { append(it.text) }
                // Two spaces keep each badge apart from the next one and from the count text.
                countBuilder.append("  ")
            }
            val countText = storyPage.getCollectionCountText()
            countBuilder.append(countText)
            subtitleView.text = SpannedString(countBuilder)

            val storyTypeName = storyPage.getStoryTypeName()
            if (!storyTypeName.isNullOrEmpty()) {
                interactionTypeView.isVisible = true
                interactionTypeView.text = storyTypeName
                interactionTypeView.background = UiHelper.createTintedShapeDrawable(DimenUtils.dpToPxFloat(8.0f), dominantColor)
            } else {
                interactionTypeView.isVisible = false
            }

            // Each branch below assigns this exactly once; only the "no xstory" and "no news"
            // cases leave room for the progress strip.
            val canShowProgress: Boolean
            if (xstory == null) {
                notificationLayout.isVisible = false
                canShowProgress = true
            } else if (xstory.cHasNewStory) {
                notificationLayout.isVisible = true
                val statusColor = UiHelper.adjustHexColor(dominantColor)
                notificationLayout.setBackgroundColor(statusColor)
                canShowProgress = false
                notificationView.setIconResource(R.drawable.ic_red_point)
                notificationView.text = itemView.context.getString(R.string.story_has_new_story)
            } else if (xstory.cNextStoryIsComing) {
                notificationLayout.isVisible = true
                val statusColor = UiHelper.adjustHexColor(dominantColor)
                notificationLayout.setBackgroundColor(statusColor)
                canShowProgress = false
                notificationView.setIconDrawable(null)
                notificationView.text = itemView.context.getString(R.string.story_next_story_is_coming)
            } else {
                notificationLayout.isVisible = false
                canShowProgress = true
            }

            if (!options.enabled) {
                readLogLayout.isVisible = false
                // Leaves only the apply block; the writers section after it still runs.
                return@apply
            }

            val progressText = storyPage.getProgressText()
            // Progress appears only for story types other than "ai_interactive2" and only when
            // there is progress text.
            val enabledMusicUi = "ai_interactive2" != storyPage.story.type && !progressText.isNullOrEmpty()
            if (canShowProgress && enabledMusicUi) {
                val statusColor = UiHelper.adjustHexColor(dominantColor)
                readLogLayout.isVisible = true
                readLogLayout.setBackgroundColor(statusColor)
                readLogView.text = storyPage.getProgressText()
            } else {
                readLogLayout.isVisible = false
            }
        }

        val userBeans = storyPage.writers
        // Hidden for both a null and an empty writers list.
        binding.layoutContent.isVisible = !userBeans.isNullOrEmpty()
        if (!userBeans.isNullOrEmpty()) {
            // Writers without an avatar uuid are dropped, so the avatar count can be smaller than
            // the writer count.
            binding.avatarListView.setAvatars(ArrayList(userBeans.mapNotNull { it.avatarUuid }))
            binding.authorView.text = storyPage.getAuthorText()
        }
    }
}
