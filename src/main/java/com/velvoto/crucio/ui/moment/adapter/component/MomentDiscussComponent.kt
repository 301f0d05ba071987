/*
 * Binds one discussion entry of a moment feed row into its included layout, with images handled by
 * ImageLayoutComponent and the like and more controls handled by LikeComponent. bind chooses
 * between two layouts. A discussion that is available shows its text, images, counts, more button
 * and labels. One that is not available hides that content and shows its text in emptyTitle. The
 * partial binders are public, so a caller can refresh one part of a row without rebinding the
 * rest. The constructor applies settings that stay the same for every bind, so each holder keeps
 * one instance for all items it shows.
 */
package com.velvoto.crucio.ui.moment.adapter.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.IncludeMomentDiscussBinding
import com.velvoto.crucio.tools.clickcallback.MomentFeedClickCallback
import ga.LikeComponent
import li.etc.skywidget.text.ExpandableTextView
import unnamed.CountFormatter
import unnamed.DiscussComposite
import unnamed.MomentConfig

class MomentDiscussComponent(
    private val viewBinding: IncludeMomentDiscussBinding,
    private val config: MomentConfig,
    private val holder: RecyclerView.ViewHolder
) {
    private val imageComponent: ImageLayoutComponent = ImageLayoutComponent(viewBinding.momentImageLayout)
    private val likeComponent: LikeComponent = LikeComponent(viewBinding.likeLayout, 3)

    /**
     * This runs once per holder and not on each bind, because the collapsed line limit comes from
     * config and not from the item.
     */
    init {
        viewBinding.discussExpandableView.maxCollapsedLines = config.maxCollapsedLines
        CountFormatter.initCountView(viewBinding.commentCountView)
    }

    fun bind(discussComposite: DiscussComposite, callback: MomentFeedClickCallback) {
        // The holder is recycled, so each branch must set every view the other branch changes. For
        // example, the else branch hides roleLabelView itself because bindLabels does not run
        // there.
        if (discussComposite.discuss.available) {
            viewBinding.discussExpandableView.visibility = View.VISIBLE
            likeComponent.setEnabled(true)
            // The collection label is shown here first, and bindLabels hides it again when the
            // item has no story.
            viewBinding.collectionLabelView.visibility = View.VISIBLE
            viewBinding.emptyTitle.visibility = View.GONE

            viewBinding.discussExpandableView.text = discussComposite.discuss.text
            imageComponent.bind(discussComposite.discuss.images, callback.showLargePhotoListener, callback.showLargeGalleryListener)
            bindCommentCount(discussComposite)
            // Here bind passes animated as false. A caller refreshing the row after a like toggle
            // can call bindLikeCount directly with true.
            bindLikeCount(discussComposite, false, callback.likeDiscussListener)
            bindMoreView(discussComposite)
            bindLabels(discussComposite, callback)
        } else {
            viewBinding.discussExpandableView.visibility = View.GONE
            likeComponent.setEnabled(false)
            viewBinding.collectionLabelView.visibility = View.GONE
            viewBinding.roleLabelView.visibility = View.GONE

            // Binding an empty list clears images left over from the item this holder showed
            // before.
            imageComponent.bind(emptyList(), callback.showLargePhotoListener, callback.showLargeGalleryListener)

            viewBinding.emptyTitle.visibility = View.VISIBLE
            viewBinding.emptyTitle.text = discussComposite.discuss.text
        }
    }

    /**
     * The comment count is written to commentCountView.
     */
    fun bindCommentCount(discussComposite: DiscussComposite) {
        // The formatter produces the text for every count, and a zero count gets its placeholder
        // form.
        val countText = CountFormatter.getPlaceHolderTextWhenZero(discussComposite.discuss.commentCount)
        viewBinding.commentCountView.text = countText
    }

    fun bindLikeCount(discussComposite: DiscussComposite, animated: Boolean, likeDiscussListener: (discussUuid: String, isLiked: Boolean) -> Unit) {
        likeComponent.bind(discussComposite.discuss, animated, likeDiscussListener)
    }

    fun bindLabels(discussComposite: DiscussComposite, listener: MomentFeedClickCallback) {
        discussComposite.story?.let { storyComposite ->
            viewBinding.collectionLabelView.text = storyComposite.collection.name
            // Each call sets a new click listener, which replaces the one captured for the item
            // this holder showed before.
            viewBinding.collectionLabelView.setOnClickListener {
                listener.showDiscussTabListener.invoke(storyComposite)
            }
        } ?: run {
            viewBinding.collectionLabelView.visibility = View.GONE
        }

        discussComposite.role?.let { role ->
            viewBinding.roleLabelView.text = role.name
            viewBinding.roleLabelView.visibility = View.VISIBLE
            viewBinding.roleLabelView.setOnClickListener {
                // Only the role uuid is passed, and the first and third arguments are null.
                listener.showRoleDetailEvent.invoke(null, role.uuid, null)
            }
        } ?: run {
            viewBinding.roleLabelView.visibility = View.GONE
        }
    }

    /**
     * Passing null is forwarded unchanged to the view.
     */
    fun setExpandStateListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        viewBinding.discussExpandableView.setOnExpandStateChangeListener(listener)
    }

    fun bindMoreView(discussComposite: DiscussComposite) {
        // The more action is sent as a long click on the whole row, so the item view's own
        // long-click handling deals with it.
        likeComponent.bindMore(discussComposite, config) {
            holder.itemView.performLongClick()
        }
    }
}
