/*
 * Fills the main body of a moment row: its text, image grid, story card, AI character card, tag
 * strip and like/comment controls. Each part is delegated to a helper created once per holder.
 * bind branches on whether the moment is available. An available moment gets the full layout. An
 * unavailable one shows placeholder text and keeps the like bar only in flex layout mode. The tag
 * strip's layout manager is chosen once at construction from the config and never changes for this
 * holder.
 */
package app.moment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed2.MomentComposite
import app.like.CommonLikeController
import app.page.PageJumper
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.databinding.IncludeMomentNewMomentBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.moment.component.tag.MomentTagAdapter
import config.DisplayConfig
import textformat.NumberFormatter
import li.etc.skywidget.text.ExpandableTextView
import unnamed.Moment
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class MomentNewHolder(
        private val binding: IncludeMomentNewMomentBinding,
        private val config: DisplayConfig,
        private val holder: RecyclerView.ViewHolder
) {
    private val imageLayout = MomentImageLayout(binding.momentImageLayout)
    private val storyCardPresenter = StoryCardHolder(binding.storyCardLayout)
    private val aiCardPresenter = AiCharacterCard(binding.aiCardLayout)
    private val likeHelper = CommonLikeController(binding.likeLayout)

    /**
     * First read in init, when it is set as the adapter, so it is created together with the
     * holder. NONE skips locking, which holds only while it is touched from a single thread.
     */
    private val tagAdapter: MomentTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentTagAdapter()
    }
    private val triggerLongClick: (() -> Unit) = {
        holder.itemView.performLongClick()
    }

    init {
        binding.momentExpandableView.maxCollapsedLines = config.maxCollapsedLines
        binding.tagRecyclerView.apply {
            // In flex mode, tags wrap onto lines and nested scrolling is off. Otherwise they form
            // one horizontal scrolling row, with StartSnapHelper attached to settle scrolling.
            if (config.isFlexLayout) {
                layoutManager = FlexboxLayoutManager(context)
                isNestedScrollingEnabled = false
            } else {
                layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
                isNestedScrollingEnabled = true
                val snapHelper = StartSnapHelper()
                snapHelper.attachToRecyclerView(this)
            }
            adapter = tagAdapter
        }
    }

    /**
     * Despite its name, this only sets the comment count on the like controller, as text produced
     * by NumberFormatter.intToText.
     */
    fun bindCreateTime(momentBean: Moment) {
        likeHelper.setMomentCommentCount(NumberFormatter.intToText(momentBean.commentCount))
    }

    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        binding.momentExpandableView.setOnExpandStateChangeListener(listener)
    }

    fun bindLike(momentBean: Moment, animated: Boolean, likeMomentListener: (String, Boolean) -> Unit) {
        likeHelper.bindMoment(momentBean, animated, likeMomentListener)
    }

    fun bindActions(momentComposite: MomentComposite) {
        likeHelper.bindMomentComposite(momentComposite, config, triggerLongClick)
    }

    fun bindTags(tags: List<String>, showTagDetailListener: (String, Boolean) -> Unit) {
        // An empty list hides the strip and leaves the adapter's old tags and listener as they
        // were. A non-empty list rebinds the listener, which always passes true as the second
        // argument.
        if (tags.isEmpty()) {
            binding.tagRecyclerView.visibility = View.GONE
        } else {
            binding.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter.setOnTagClickListener {
                showTagDetailListener(it, true)
            }
            tagAdapter.setTags(tags)
        }
    }

    fun bind(momentComposite: MomentComposite, callback: PageJumper) {
        // Available moments show the content layout and like bar and hide the placeholder. Each
        // helper then rebinds its own part from the composite.
        if (momentComposite.moment.available) {
            binding.momentLayout.visibility = View.VISIBLE
            binding.whispersPlaceholder.root.visibility = View.GONE
            binding.likeLayout.root.visibility = View.VISIBLE

            binding.momentExpandableView.text = momentComposite.moment.content
            storyCardPresenter.bind(momentComposite.player, callback.onStoryClick)
            aiCardPresenter.bindAiCharacter(momentComposite.clip, callback.onShareClick)
            imageLayout.bind(momentComposite.moment.imageBeans, callback.onPhotoClick, callback.onGalleryClick)
            bindTags(momentComposite.moment.tagNames, callback.onTagClick)
            bindCreateTime(momentComposite.moment)
            bindLike(momentComposite.moment, false, callback.onFilterChange)
            bindActions(momentComposite)
        } else {
            binding.momentLayout.visibility = View.GONE
            binding.whispersPlaceholder.root.visibility = View.VISIBLE
            binding.whispersPlaceholder.textView.text = momentComposite.moment.content
            // Clears the item's click listener so the placeholder row does not react to taps.
            holder.itemView.setOnClickListener(null)

            // In flex layout mode, an unavailable moment still shows the comment count, like state
            // and actions; otherwise the like bar is hidden.
            if (config.isFlexLayout) {
                binding.likeLayout.root.visibility = View.VISIBLE
                bindCreateTime(momentComposite.moment)
                bindLike(momentComposite.moment, false, callback.onFilterChange)
                bindActions(momentComposite)
            } else {
                binding.likeLayout.root.visibility = View.GONE
            }
        }
    }
}
