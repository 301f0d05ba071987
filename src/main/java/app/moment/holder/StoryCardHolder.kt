/*
 * Fills a story card with a cover, type label, title, chapter line, author avatars and subtitle,
 * or hides the card when there is no story. isMomentLikeStory is fixed at construction. It
 * switches the title and chapter line to the like-story string formats. Short-text stories skip
 * the chapter line entirely and always use the plain chapter name as the title. hide() hides the
 * card without binding anything.
 */
package app.moment.holder

import android.view.View
import app.discuss.StoryItem
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentStoryCardBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.tools.media.setPlaceholderColor
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import density.DensityUtils
import app.util2.SystemBarDimens
import unnamed.CommonUtils

class StoryCardHolder(
        private val binding: IncludeMomentStoryCardBinding,
        private val isMomentLikeStory: Boolean = false
) {
    /**
     * Read once per holder and passed into the cover URL builder on every bind.
     */
    private val cornerRadius = SystemBarDimens.getDimensionPixelSize(App.getContext(), R.dimen.normal_corner_radius)

    fun bind(
            storyComposite: StoryItem?,
            storyClickListener: ((StoryItem, StoryJumpHelper.StoryOnceData?) -> Unit)? = null
    ) {
        if (storyComposite == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE
        // Set again on each bind. With a null listener a tap does nothing, and the jump data
        // argument is always null.
        binding.root.setOnClickListener { view ->
            storyClickListener?.invoke(storyComposite, null)
        }

        val chapter = storyComposite.chapter
        val work = storyComposite.work
        binding.coverImage.apply {
            setImageURI(ApiUrl.Image.size42Dp(chapter.coverUuid, cornerRadius))
            setPlaceholderColor(chapter.color)
        }

        // 标签
        val nameText = storyComposite.typeLabel
        // The type label gets a background in the chapter colour, with 6dp corners converted to
        // pixels.
        if (!nameText.isNullOrEmpty()) {
            binding.interactionTypeView.apply {
                visibility = View.VISIBLE
                text = nameText
                background = CommonUtils.createCornerDrawable(chapter.color, DensityUtils.dp2px(6f))
            }
        } else {
            binding.interactionTypeView.visibility = View.GONE
        }

        // This label shows only for unlockable stories.
        binding.aiifLabelView.visibility = if (storyComposite.isUnlockable) View.VISIBLE else View.GONE

        // 标题
        if (storyComposite.isShortText) {
            binding.timeText.text = chapter.name
        } else {
            if (isMomentLikeStory) {
                // The number is work.index + 1, so an index of 0 is shown as 1.
                binding.timeText.text = chapter.name + " " + App.getContext().getString(R.string.main_device_first_like_story_number, work.index + 1)
            } else {
                binding.timeText.text = chapter.name
            }
        }

        // 章节
        if (storyComposite.isShortText) {
            binding.chapterView.visibility = View.GONE
        } else {
            binding.chapterView.visibility = View.VISIBLE
            if (isMomentLikeStory) {
                // The finished label is used when the chapter is not to be continued, otherwise
                // the update label. Both take storyCount as their argument.
                binding.chapterView.text = App.getContext().getString(if (!chapter.toBeContinued) {
                    R.string.main_device_first_like_story_label_finish
                } else {
                    R.string.main_device_first_like_story_label_update
                }, chapter.storyCount)
            } else {
                // Gets work.index + 1 and storyCount. For example, index 2 with storyCount 10
                // fills the format with 3 and 10.
                binding.chapterView.text = App.getContext().getString(R.string.main_device_first_like_chapter_count, work.index + 1, chapter.storyCount)
            }
        }

        // 作者
        binding.avatarList.setAvatars(ArrayList(storyComposite.tags.mapNotNull {
            // Tags without an avatar uuid are dropped, and the rest are copied into a new
            // ArrayList for setAvatars.
            it.avatarUuid
        }))
        binding.subtitleText.text = storyComposite.title
    }

    fun hide() {
        // Only hides the root. The views keep their last bound content until bind is called again.
        binding.root.visibility = View.GONE
    }
}
