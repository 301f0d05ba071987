/*
 * Fills one vertical story card from a StoryItem and reports when the card is seen. bindStory sets
 * every section's visibility and content, and calls buildTagsText for the tag line. The read-log
 * section is decided after the notification section, because it checks whether that section ended
 * up visible. StoryPageConfig decides whether the read log can appear at all, and
 * trackStoryExposure is a separate entry point for analytics.
 */
package story.page

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryPageVerticalBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.setPlaceholderColor
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import com.velvoto.crucio.view.widget.TagSpan
import analytics2.GlobalCollectionTrack
import app.discuss.StoryItem
import unnamed.ColorLuminance as ColorParser
import unnamed.DimenUtils
import density.DensityUtils
import text.span.SpanText
import unnamed.CommonUtils

/**
 * 作品垂直翻页部分
 */
class StoryPageVerticalHolder(@JvmField val binding: IncludeStoryPageVerticalBinding, private val config: StoryPageConfig) {
    /**
     * Read once per holder and passed into the cover image URL, so every bind uses the same corner
     * size.
     */
    private val cornerRadius: Int = DimenUtils.getDimenPixel(App.getContext(), R.dimen.radius_small)

    /**
     * Writes the collection, story and list position into trackData before binding it to
     * trackEventView, so the exposure carries this card's data.
     */
    fun trackStoryExposure(storyComposite: StoryItem, trackData: TrackData, bindingAdapterPosition: Int) {
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        GlobalCollectionTrack.bindExposure(binding.trackEventView, trackData)
    }

    fun bindStory(storyComposite: StoryItem) {
        val collection = storyComposite.collection
        val locked = collection.isLocked()

        // 不受Locked状态控制的为第一个卡片
        val childrenCount = binding.getRoot().getChildCount()
        // Dims every direct child except firstCard when the collection is locked. With five
        // children, four get alpha 0.3. Setting 1.0 when unlocked clears any dimming left from an
        // earlier bind on the same views.
        for (i in 0..<childrenCount) {
            val childAt = binding.getRoot().getChildAt(i)
            if (childAt.getId() != binding.firstCard.getId()) {
                childAt.setAlpha(if (locked) 0.3f else 1.0f)
            }
        }

        // The mask shows only when locked, but its text is set every time so it is ready when
        // needed.
        binding.maskCoverView.setVisibility(if (locked) View.VISIBLE else View.GONE)
        binding.maskCoverView.setText(collection.getDisplayName())
        binding.cover.setImageURI(ApiUrl.Image.size42Dp(collection.coverUuid, cornerRadius))
        setPlaceholderColor(binding.cover, collection.color)
        binding.seventhText.setText(collection.name)

        binding.secondText.setText(storyComposite.contentText)
        binding.sixthText.setText(buildTagsText(storyComposite))

        // 类型
        val typeLabel = storyComposite.typeLabel
        // A null or empty label hides the type view; otherwise its background takes the collection
        // colour with an 8dp corner.
        if (typeLabel != null && !typeLabel.isEmpty()) {
            binding.interactionTypeView.setVisibility(View.VISIBLE)
            binding.interactionTypeView.setText(typeLabel)
            binding.interactionTypeView.setBackground(CommonUtils.createCornerDrawable(collection.color, DensityUtils.dp(8f)))
        } else {
            binding.interactionTypeView.setVisibility(View.GONE)
        }

        // 通知
        val draft = storyComposite.draft
        // A primary notice takes precedence over a secondary one. A draft with neither flag hides
        // the layout, just as a missing draft does.
        if (draft == null) {
            binding.notificationLayout.setVisibility(View.GONE)
        } else if (draft.isPrimaryNotice) {
            binding.notificationLayout.setVisibility(View.VISIBLE)
            binding.notificationLayout.setBackgroundColor(IndexBaseAdapter.getBackgroundColor(collection.color))
            binding.notificationView.setFirstIconResource(R.drawable.ic_baseline_edit_12)
            binding.notificationView.setText(App.getContext().getString(R.string.story_feed_draft_text))
        } else if (draft.isSecondaryNotice) {
            binding.notificationLayout.setVisibility(View.VISIBLE)
            binding.notificationLayout.setBackgroundColor(IndexBaseAdapter.getBackgroundColor(collection.color))
            binding.notificationView.setFirstIconDrawable(null)
            binding.notificationView.setText(App.getContext().getString(R.string.story_feed_action_text))
        } else {
            binding.notificationLayout.setVisibility(View.GONE)
        }

        // 阅读状态
        if (config.isShowReadLog) {
            val statusLabel = storyComposite.statusLabel
            // Shown only when the notification layout was hidden above, the label is non-empty and
            // the story is not isAiInteractive2. Moving this block before the draft branch would
            // make it read a stale visibility.
            val visible = binding.notificationLayout.getVisibility() != View.VISIBLE && statusLabel != null && !statusLabel.isEmpty() && !storyComposite.isAiInteractive2
            if (visible) {
                binding.readLogLayout.setVisibility(View.VISIBLE)
                binding.readLogLayout.setBackgroundColor(IndexBaseAdapter.getBackgroundColor(collection.color))
                binding.fifthText.setText(storyComposite.statusLabel)
            } else {
                binding.readLogLayout.setVisibility(View.GONE)
            }
        } else {
            binding.readLogLayout.setVisibility(View.GONE)
        }

        // Users
        val tags = storyComposite.tags
        // A null or empty tag list hides the whole info layout. Tags without an avatar uuid are
        // skipped, so three tags with one null give two avatars.
        if (!tags.isNullOrEmpty()) {
            binding.infoLayout.setVisibility(View.VISIBLE)
            val avatarUuids: MutableList<String> = ArrayList<String>()
            for (tag in tags) {
                val avatarUuid = tag.avatarUuid
                if (avatarUuid != null) {
                    avatarUuids.add(avatarUuid)
                }
            }
            binding.avatarList.setAvatarUuids(avatarUuids)
            binding.firstText.setText(storyComposite.title)
        } else {
            binding.infoLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Builds the tag line from the draft's tags, not the story's own tags. Each tag becomes a
     * styled span followed by two spaces, and the word count label is appended at the end.
     */
    fun buildTagsText(storyComposite: StoryItem): SpannedString {
        val stringBuilder = SpannableStringBuilder()

        val tags = storyComposite.draft?.tags
        if (tags != null && !tags.isEmpty()) {
            for (stringResources in tags) {
                @ColorInt val color: Int = ColorParser.parseColor(stringResources.color)
                // An alpha of 25 out of 255 gives about 10% opacity, a faint tint of the tag's
                // text colour.
                val backgroundColor = ColorUtils.setAlphaComponent(color, 25)

                val textStyle: SpanText.Style = SpanText.Style.Builder()
                    .textColor(color)
                    .textSize(DensityUtils.sp(10))
                    .build()
                val spanConfig = TagSpan.Config.Builder()
                    .backgroundColor(backgroundColor)
                    .paddingHorizontal(DensityUtils.dp(8))
                    .paddingVertical(DensityUtils.dp(6))
                    .cornerRadius(DensityUtils.dp(32))
                    .drawablePadding(DensityUtils.dp(16))
                    .build()

                val tagSpan: TagSpan = TagSpan(textStyle, spanConfig)

                val start = stringBuilder.length
                stringBuilder.append(stringResources.text)
                // The span covers only the tag text, so the two-space gap appended next stays
                // unstyled.
                stringBuilder.setSpan(tagSpan, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                stringBuilder.append("  ")
            }
        }

        val wordCountLabel = storyComposite.wordCountLabel

        // Appended even when there are no tags, so the line then holds only the word count. With
        // tags, it follows the last two-space gap.
        stringBuilder.append(wordCountLabel)

        // Copies the builder into an immutable SpannedString before returning it.
        return SpannedString(stringBuilder)
    }
}
