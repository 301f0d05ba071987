/*
 * Binds a feed row built around a story: a story card, like and comment counts, a horizontal strip
 * of chapter tags, a session tag button, and a row tap that opens the story. The card holder is
 * created on first use and rebuilt only when the session type switches between like_story and any
 * other type. The counts come from the story's draft, and they are skipped entirely when the story
 * or the draft is null, which leaves the like controller as it was. The tag list's layout manager,
 * adapter and start snapping are attached once in init.
 */
package app.moment.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.DisplayConfig
import app.discuss.StoryItem
import app.feed2.MomentComposite
import app.like.CommonLikeController
import app.page.NoOpPageJumper
import com.velvoto.crucio.databinding.IncludeMomentFeedStoryCardBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.moment.component.tag.MomentTagAdapter
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import textformat.NumberFormatter
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class MomentStoryComponent(
    private val binding: IncludeMomentFeedStoryCardBinding,
    private val holder: RecyclerView.ViewHolder,
    private val config: DisplayConfig,
) {
    private fun onTagClick(showTagDetailListener: (String, Boolean) -> Unit, tag: String, v: View) {
        showTagDetailListener(tag, false)
    }

    private fun bindTagDetailButton(momentComposite: MomentComposite, showTagDetailListener: (String, Boolean) -> Unit) {
        val button = binding.replyButton
        // The tag on this button comes from the session, not from the story's chapter tags that
        // bindTags shows.
        val tag = momentComposite.session.tag
        if (tag.isNullOrEmpty()) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = tag
            button.setOnClickListener { v -> onTagClick(showTagDetailListener, tag, v) }
        }
    }

    private val likeComponent = CommonLikeController(binding.likeLayout)

    private fun bindLikeLongClick(momentComposite: MomentComposite) {
        likeComponent.bindMomentComposite(momentComposite, config) {
            performItemLongClick()
        }
    }

    private fun performItemLongClick() {
        holder.itemView.performLongClick()
    }

    private var storyCardComponent: StoryCardHolder? = null
    private var storyCardLikeStory = false

    private fun bindStoryCard(momentComposite: MomentComposite, showStoryListener: (StoryItem, StoryJumpHelper.StoryOnceData?) -> Unit) {
        // The like_story flag is fixed when a holder is created, so a new holder is created when
        // the flag differs from that of the current one.
        val likeStory = momentComposite.session.type == "like_story"
        // For example, a row first bound with type "like_story" creates a holder with true. A
        // later bind with any other type fails the takeIf, and a new holder with false replaces
        // the old one. Another "like_story" bind after that would rebuild the holder again, while
        // repeated binds of the same kind reuse it.
        val component = storyCardComponent?.takeIf { storyCardLikeStory == likeStory } ?: StoryCardHolder(
            binding.storyCardLayout,
            likeStory
        ).apply {
            storyCardComponent = this
            storyCardLikeStory = likeStory
        }
        component.bind(momentComposite.player, showStoryListener)
    }

    // 评论数量
    private fun bindCommentCount(storyComposite: StoryItem?, showStoryCommentListener: (StoryItem) -> Unit) {
        val storyItem = storyComposite ?: return
        val draft = storyItem.draft ?: return
        // Taps on the comment count are handled only when the story has a work. Otherwise a null
        // listener is passed along with the count.
        val click = if (storyItem.work != null) View.OnClickListener { v ->
            onStoryCommentClick(showStoryCommentListener, storyItem, v)
        } else null
        likeComponent.setCommentCount(NumberFormatter.intToText(draft.commentCount), click)
    }

    private fun onStoryCommentClick(showStoryCommentListener: (StoryItem) -> Unit, storyComposite: StoryItem, v: View) {
        showStoryCommentListener(storyComposite)
    }

    // 点赞数量
    private fun bindLikeCount(storyComposite: StoryItem?) {
        val storyItem = storyComposite ?: return
        val draft = storyItem.draft ?: return
        likeComponent.setLikeCount(NumberFormatter.intToText(draft.likeCount))
    }

    private fun bindTags(tags: List<String>?, showTagDetailListener: (String, Boolean) -> Unit) {
        if (!tags.isNullOrEmpty()) {
            binding.tagRecyclerView.visibility = View.VISIBLE
            // The listener is replaced on every bind, and the second argument to the tag listener
            // is always false here.
            tagAdapter.setOnTagClickListener { tag ->
                showTagDetailListener(tag, false)
            }
            tagAdapter.submitList(tags)
        } else {
            // A null or empty tag list only hides the strip, and the adapter keeps the list it was
            // last given.
            binding.tagRecyclerView.visibility = View.GONE
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the adapter must be used from only one
     * thread. The init block below forces it to be created during construction.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) { MomentTagAdapter() }

    init {
        binding.tagRecyclerView.layoutManager = LinearLayoutManagerFixed(binding.tagRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagRecyclerView.adapter = tagAdapter
        StartSnapHelper().attachToRecyclerView(binding.tagRecyclerView)
    }

    fun bind(momentComposite: MomentComposite, callback: NoOpPageJumper) {
        val story = momentComposite.player
        bindCommentCount(story, callback.onStoryCommentClick)
        bindLikeCount(story)
        bindStoryCard(momentComposite, callback.onStoryClick)
        bindTags(story?.chapter?.tags, callback.onTagClick)
        bindTagDetailButton(momentComposite, callback.onTagClick)
        bindLikeLongClick(momentComposite)

        // The row click is set only when the story has a work, and cleared otherwise.
        if (story?.work != null) {
            holder.itemView.setOnClickListener { v -> onStoryDetailClick(callback, story, v) }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    private fun onStoryDetailClick(callback: NoOpPageJumper, storyComposite: StoryItem, v: View) {
        // No once-data is passed, so the second argument is always null for row taps.
        callback.onStoryClick(storyComposite, null)
    }
}
