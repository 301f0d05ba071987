package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeMomentStoryCardBinding

/**
 * Binds the story card (include_moment_story_card) of a notification row or of the moment editor;
 * the feature twin of app.moment.holder.StoryCardHolder on StoryComposite. A null story hides the
 * card. [isLikedStory] is that holder's isMomentLikeStory: the episode line reads as finished /
 * updating instead of "episode n of m". With a row callback the card opens the story
 * (ClickDispatcher5 case 17); without one the card takes no clicks.
 */
class StoryCardHolder(val binding: IncludeMomentStoryCardBinding) {
    /** The cover request size: 42dp, the older holder's size42Dp cover. */
    val coverSize = ApiUrl.Image.size42

    fun bind(storyComposite: StoryComposite?, isLikedStory: Boolean, callback: ServiceBundle?) {
        if (storyComposite == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.root.setOnClickListener(callback?.let { ClickDispatcher5(it, storyComposite, 17) })

        val collection = storyComposite.collection
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
        val typeName = storyComposite.getStoryTypeName()
        binding.interactionTypeView.isVisible = !typeName.isNullOrEmpty()
        binding.interactionTypeView.text = typeName
        binding.storyCollectionView.text = collection.name
        binding.chapterView.text = if (isLikedStory) {
            App.getContext().getString(
                if (collection.toBeContinued) R.string.main_device_first_like_story_label_update else R.string.main_device_first_like_story_label_finish,
                collection.storyCount
            )
        } else {
            App.getContext().getString(R.string.main_device_first_like_chapter_count, storyComposite.story.index + 1, collection.storyCount)
        }
        binding.authorTextView.text = storyComposite.getAuthorText()
        binding.avatarListView.setAvatars(ArrayList(storyComposite.writers.map { it.avatarUuid }))
        binding.subtitleText.text = storyComposite.getFullTitle()
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}

/** The moment editor's name for the same card. */
typealias StoryCardComponent = StoryCardHolder
