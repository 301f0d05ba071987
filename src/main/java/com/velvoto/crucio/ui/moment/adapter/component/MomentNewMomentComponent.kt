/*
 * Binds one moment row in a list: the constructor lays out the tag list, and bindMoment fills the
 * row from a MomentComposite and its click callbacks. bindMoment picks one of two states. A hidden
 * moment shows only its text in the whispers layout. A visible moment fills the story card,
 * images, tags, counts and more button. The holder's itemView is shared across these steps:
 * bindMoment clears its click listener for hidden moments, and the more button fires its long
 * click. The count, like and more binders are public, so a caller can refresh them without
 * rebinding the whole row.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.databinding.IncludeMomentNewMomentBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import com.velvoto.crucio.feature.moment.component.tag.MomentTagAdapter
import app.feed2.MomentComposite
import widget.LikeComponent
import li.etc.skywidget.text.ExpandableTextView
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.CountFormatter
import unnamed.MomentBean
import unnamed.MomentConfig

class MomentNewMomentComponent(
    private val binding: IncludeMomentNewMomentBinding,
    private val config: MomentConfig,
    private val holder: RecyclerView.ViewHolder
) {
    private val storyCard = StoryCardComponent(binding.storyCardLayout)
    private val imageLayout = ImageLayoutComponent(binding.momentImageLayout)
    private val likeLayout = LikeComponent(binding.likeLayout)
    /**
     * The NONE mode skips locking; the init block reads this adapter at once, so it is built
     * during construction.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MomentTagAdapter()
    }

    init {
        CountFormatter.applyStyle(binding.headerView)
        binding.contentTextView.maxCollapsedLines = config.maxCollapsedLines

        binding.tagRecyclerView.apply {
            // On the detail screen, tags wrap across lines in a flexbox and leave scrolling to the
            // parent. In the feed, they form one horizontal row that snaps items to the start.
            if (config.isFromMomentDetail) {
                layoutManager = FlexboxLayoutManager(context)
                isNestedScrollingEnabled = false
            } else {
                layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
                isNestedScrollingEnabled = true
                StartSnapHelper().attachToRecyclerView(this)
            }
            adapter = tagAdapter
        }
    }

    fun bindTagList(tags: List<String>, showTagDetailListener: (String, Boolean) -> Unit) {
        // An empty list only hides the row and returns, leaving the adapter's earlier tags and
        // listener in place until a non-empty list arrives.
        if (tags.isEmpty()) {
            binding.tagRecyclerView.isVisible = false
            return
        }
        binding.tagRecyclerView.isVisible = true
        // Adapts the caller's two-argument callback, always passing true as the second argument.
        tagAdapter.setShowTagDetailListener {
            showTagDetailListener(it, true)
        }
        tagAdapter.setTags(tags)
    }

    fun bindMoment(momentComposite: MomentComposite, callback: MomentFeedClickCallback) {
        // A hidden moment only shows the whispers text instead of its content
        if (!momentComposite.moment.isVisible) {
            binding.whispersLayout.root.isVisible = true
            binding.momentLayout.isGone = true
            binding.whispersLayout.textView.text = momentComposite.moment.text
            // Removes any row click listener, so a hidden moment's row does not respond to taps.
            holder.itemView.setOnClickListener(null)
            // On the detail screen, a hidden moment still shows its comment count, like state and
            // more button. In the feed, the whole like bar is hidden.
            if (config.isFromMomentDetail) {
                binding.likeLayout.root.isVisible = true
                bindCommentCount(momentComposite.moment)
                bindLikeCount(momentComposite.moment, false, callback.likeMomentListener)
                bindMoreView(momentComposite)
            } else {
                binding.likeLayout.root.isGone = true
            }
            return
        }

        // Every layout's visibility is set again in each branch because recycled holders keep the
        // state of whichever moment they showed before.
        binding.momentLayout.isVisible = true
        binding.whispersLayout.root.isGone = true
        binding.likeLayout.root.isVisible = true

        binding.contentTextView.text = momentComposite.moment.text
        storyCard.bind(momentComposite.story, callback.showStoryListener)
        imageLayout.bind(momentComposite.moment.imageBeans, callback.showLargePhotoListener, callback.showLargeGalleryListener)
        bindTagList(momentComposite.moment.tagNames, callback.showTagDetailListener)
        bindCommentCount(momentComposite.moment)
        // Passes false so a full bind shows the like state without animation.
        bindLikeCount(momentComposite.moment, false, callback.likeMomentListener)
        bindMoreView(momentComposite)
    }

    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener) {
        binding.contentTextView.setOnExpandStateChangeListener(listener)
    }

    fun bindCommentCount(momentBean: MomentBean) {
        val m = CountFormatter.getPlaceHolderTextWhenZero(momentBean.commentCount)
        likeLayout.bindCommentCount(m)
    }

    fun bindLikeCount(momentBean: MomentBean, animated: Boolean, likeMomentListener: (String, Boolean) -> Unit) {
        likeLayout.bindLikeCount(momentBean, animated, likeMomentListener)
    }

    fun bindMoreView(momentComposite: MomentComposite) {
        // The more button fires the row's long click, so whatever long-click handler is set on
        // itemView responds.
        likeLayout.bindMoreView(momentComposite, config) {
            holder.itemView.performLongClick()
        }
    }
}
