/*
 * Drives a paged comment thread list that has two row kinds: section headers (sticky, hot, latest)
 * and top-level comments that show up to three reply previews. getItemViewType maps each item to a
 * layout id, and onCreateViewHolder switches on that id to pick a holder. Both bind paths end in
 * bindWithPayloads. It applies optional theme colors from threadResource, then fills text, labels,
 * images, replies and click listeners from the item. The diff callback matches comment rows by top
 * comment uuid and sends payload 1 when a top comment becomes liked; the bind turns that payload
 * into an animated like.
 */
package com.velvoto.crucio.feature.comment2.thread.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemCommentTopPageBinding
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import unnamed.ClickDispatcher
import unnamed.CommentActionListener
import unnamed.CommentSpanUtils
import unnamed.CommentThreadActionLambda
import unnamed.CommentThreadResource
import unnamed.DispatchingFunction2
import unnamed.CommentThreadItem as FeedItem
import unnamed.GeneralUtils
import unnamed.ItemClickListener
import unnamed.MultiActionLongClickListener
import unnamed.MultiCallbackAdapter
import unnamed.SectionResource
import unnamed.SpannableTextBuilder
import unnamed.TextSanitizer
import unnamed.bindReplyButton

/**
 * When threadResource is null, no theme colors are applied during binding. sectionResource is
 * passed unchanged to every section header.
 */
class CommentThreadPageAdapter(
    val callback: CommentActionListener,
    val commentType: Int,
    val threadResource: CommentThreadResource? = null,
    val sectionResource: SectionResource? = null
) : SkyPagingAdapter<FeedItem, RecyclerView.ViewHolder>(CommentFeedDiffCallback()) {

    /** Read by the expand-state listener (MultiCallbackAdapter) to scroll the list. */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * The reference is kept only while attached, so the adapter does not hold on to a list it no
     * longer feeds.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Layout ids double as view type ids, so onCreateViewHolder can switch on them directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FeedItem.CommentItemWrapper -> R.layout.item_comment_top_page
            is FeedItem.StickySection,
            is FeedItem.HotSection,
            is FeedItem.LatestSection -> R.layout.item_common_section
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_common_section -> CommentSectionViewHolder.create(parent)
            R.layout.item_comment_top_page -> CommentThreadViewHolder(
                binding = ItemCommentTopPageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                commentType = commentType,
                enableCollapse = true
            )

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * A full bind is a payload bind with an empty list, so isLiked is false and the like is not
     * animated.
     */
    override fun bindItem(item: FeedItem, holder: RecyclerView.ViewHolder, position: Int) {
        bindWithPayloads(
            item = item,
            holder = holder,
            position = position,
            payloads = mutableListOf()
        )
    }

    override fun bindWithPayloads(
        item: FeedItem,
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Dispatch goes by holder class, and the holder class was chosen by the item's view type.
        when (holder) {
            is CommentSectionViewHolder -> {
                holder.bind(getSectionTitle(position), sectionResource)
            }

            is CommentThreadViewHolder -> {
                // This cast holds because only CommentItemWrapper maps to item_comment_top_page,
                // the only layout that creates a CommentThreadViewHolder.
                val feedItem = item as FeedItem.CommentItemWrapper
                val (top, replies) = feedItem.thread
                val detail = top.detail
                // Payload 1 comes from getChangePayload when the top comment has just become
                // liked. Only the first payload is checked, so any other payload leaves this
                // false.
                val isLiked = payloads.firstOrNull() == 1
                val (comment, user) = detail

                val binding = holder.binding
                val contentViews = holder.contentViews

                val rootView = binding.root
                val avatarWidget = binding.avatarWidget
                val rootCollapseText = binding.expandButton
                val cardLayout = binding.cardLayout
                val nameText = binding.nameText
                val metaText = binding.metaText
                val timeText = binding.timeText
                val textView = binding.contentText
                val fansBadge = binding.fansBadge
                val badgesLayout = binding.badgesLayout
                val avatarImage = binding.avatarImage
                val imagesView = binding.multiImageView
                val stickyLabel = binding.stickyLabel
                val likeLayout = holder.likeView
                val likeBinding = likeLayout.binding

                // Colors are reapplied on every bind, but only when a resource is supplied. With
                // null, views keep whatever colors the layout or an earlier bind left.
                threadResource?.let { res ->
                    val replyMoreColorRes = res.replyMoreColorRes

                    avatarWidget.apply {
                        isDark = res.isNight
                        applyDarkStyle()
                    }
                    nameText.setTextColor(ContextCompat.getColor(rootView.context, res.nameTextColorRes))
                    metaText.setTextColor(ContextCompat.getColor(rootView.context, res.textColorRes))
                    timeText.setTextColor(ContextCompat.getColor(rootView.context, res.expandCollapseColorRes))
                    cardLayout.setCardColors(res.replyContainerBackgroundRes, null)
                    // All three reply slots are colored, including hidden ones, so a slot that
                    // becomes visible later already matches.
                    contentViews.forEach {
                        it.setTextColor(ContextCompat.getColor(rootView.context, res.replyTextColorRes))
                    }
                    rootCollapseText.setTextColor(ContextCompat.getColorStateList(rootView.context, replyMoreColorRes))
                    // The "more replies" arrow sits at the end of the text, tinted like it.
                    rootCollapseText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.velvoto.theme.R.drawable.ic_v5_arrow_right, 0)
                    TextViewCompat.setCompoundDrawableTintList(
                        rootCollapseText,
                        ContextCompat.getColorStateList(rootView.context, replyMoreColorRes)
                    )

                    val actionIconColorRes = res.actionIconColorRes
                    val actionTextColorRes = res.actionTextColorRes

                    ImageViewCompat.setImageTintList(
                        likeBinding.likeIcon,
                        ContextCompat.getColorStateList(likeBinding.likeIcon.context, actionIconColorRes)
                    )
                    likeBinding.likeButton.setThemeTextColor(actionTextColorRes)
                    likeBinding.countView.setCountColor(ContextCompat.getColor(likeBinding.root.context, actionIconColorRes))
                    likeBinding.replyButton.apply {
                        setThemeTextColors(actionTextColorRes, com.velvoto.theme.R.color.accent1)
                        updateTheme()
                    }
                    ImageViewCompat.setImageTintList(
                        likeBinding.moreIcon,
                        ContextCompat.getColorStateList(likeBinding.moreIcon.context, actionIconColorRes)
                    )
                }

                // The two listeners differ only in their last argument. The first goes to the
                // avatar image, and the second goes to the name spans in reply previews.
                val topClickListener = CommentThreadActionLambda(callback, holder, 0) as (String) -> Unit
                val replyClickListener = CommentThreadActionLambda(callback, holder, 1) as (String) -> Unit

                nameText.text = SpannableTextBuilder.buildStyledText(user)
                fansBadge.bindBadge(detail.fansBadgeUuid, true)
                badgesLayout.setBadgesFromInfo(user, false)
                avatarWidget.setAvatar(holder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)

                // Set VISIBLE explicitly in the else branch because a recycled holder may have
                // hidden this view.
                if (comment.text.isEmpty()) {
                    textView.visibility = View.GONE
                } else {
                    textView.visibility = View.VISIBLE
                    textView.setText(comment.text)
                }

                // Reset to GONE first so a recycled row does not keep an old label. If a comment
                // is both sticky and an author-says comment, the author-says text wins because it
                // is set last.
                stickyLabel.visibility = View.GONE
                if (top.isEffectivelySticky) {
                    stickyLabel.text = App.getContext().getString(R.string.stick)
                    stickyLabel.visibility = View.VISIBLE
                }
                if (comment.isAuthorSays) {
                    stickyLabel.text = App.getContext().getString(R.string.story_author_says)
                    stickyLabel.visibility = View.VISIBLE
                }

                ApiUrl.Image.bindImage(avatarImage, user.uuid, user.milerexInfo, holder.badgeSize, topClickListener)

                // A comment carries at most one image, wrapped in a list for the multi-image view.
                // A null URL becomes an empty string so the list keeps one entry per image.
                val image = comment.image
                if (image == null) {
                    imagesView.visibility = View.GONE
                } else {
                    val images = listOf(image)
                    imagesView.visibility = View.VISIBLE
                    val thumbItems =
                        images.map { ApiUrl.Image.buildUrlOn(it.uuid, holder.sectionPadding) ?: "" }
                    imagesView.bindImages(thumbItems, DispatchingFunction2(callback, holder, images, 6))
                }

                if (replies.isEmpty()) {
                    cardLayout.visibility = View.GONE
                } else {
                    cardLayout.visibility = View.VISIBLE

                    // Fills the three fixed reply slots from replies by index. Slots past the end
                    // of the list are hidden, and replies after the third are not shown. For
                    // example, 2 replies leave slots 1 and 2 visible and slot 3 GONE.
                    contentViews.forEachIndexed { index, view ->
                        val replyItem = replies.getOrNull(index)
                        if (replyItem == null) {
                            view.visibility = View.GONE
                        } else {
                            val replyToDetail = replyItem.replyTo
                            val replyDetail = replyItem.detail
                            view.visibility = View.VISIBLE
                            val stringBuilder = SpannableStringBuilder()

                            // A reply with no target, or one aimed at the top comment itself,
                            // shows as "name:". Otherwise it shows name, the fixed " 回复 "
                            // separator, then the target name with a full-width colon. Each name
                            // is its own clickable span carrying that user's uuid.
                            if (replyToDetail == null || replyDetail.comment.topCommentUuid == replyToDetail.comment.uuid) {
                                var span = CommentSpanUtils.ClickableLinkSpan(replyClickListener, replyDetail.user.uuid)
                                var start = stringBuilder.length
                                stringBuilder.append(replyDetail.user.displayName()).append(":")
                                // start is taken before appending, so the span covers exactly the
                                // name and colon just added.
                                stringBuilder.setSpan(span, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            } else {
                                var span = CommentSpanUtils.ClickableLinkSpan(replyClickListener, replyDetail.user.uuid)
                                var start = stringBuilder.length
                                stringBuilder.append(replyDetail.user.displayName())
                                stringBuilder.setSpan(span, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                stringBuilder.append(" 回复 ")

                                span = CommentSpanUtils.ClickableLinkSpan(replyClickListener, replyToDetail.user.uuid)
                                start = stringBuilder.length
                                stringBuilder.append(replyToDetail.user.displayName()).append("：")
                                stringBuilder.setSpan(span, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }

                            stringBuilder.append(" ")

                            // Replies with an image get a fixed image marker joined to the
                            // sanitized text by GeneralUtils.concatPair.
                            val replyText = if (replyDetail.comment.image != null) {
                                GeneralUtils.concatPair("[图片]", TextSanitizer.sanitize(replyDetail.comment.text))
                            } else {
                                TextSanitizer.sanitize(replyDetail.comment.text)
                            }
                            stringBuilder.append(replyText)
                            // The builder is copied into an immutable SpannedString before it
                            // reaches the view.
                            view.text = SpannedString(stringBuilder)
                        }
                    }

                    val totalReplyCount = comment.totalReplyCount
                    // The button shows only when the total exceeds the three preview slots: 3
                    // leaves it hidden and 4 shows it. The count text is set even while it is
                    // hidden.
                    rootCollapseText.visibility = if (totalReplyCount > 3) View.VISIBLE else View.GONE
                    rootCollapseText.text =
                        App.getContext().getString(R.string.comment_total_count_format, totalReplyCount)
                }

                // animateLike comes from payload 1, so only a fresh like animates; full binds show
                // the state without animation.
                likeLayout.bindReplyButton(comment = comment, likeAction = callback::onLikeComment, animateLike = isLiked)

                // All listeners are rebuilt on each bind so they carry this item's thread and not
                // the thread of a previous item in a recycled holder.
                avatarWidget.setOnClickListener(ClickDispatcher(callback, holder, feedItem.thread, 10))
                rootView.setOnClickListener(ItemClickListener(callback, feedItem.thread, 0))
                cardLayout.setOnClickListener(ItemClickListener(callback, feedItem.thread, 1))
                rootView.setOnLongClickListener(MultiActionLongClickListener(feedItem.thread, holder, callback, 2))
                textView.setOnExpandStateChangeListener(MultiCallbackAdapter(this, holder, 0))
            }
        }
    }

    /** A comment count in the adapter's total-count wording (the hint the comment input shows). */
    fun getCountText(count: Int): String {
        return App.getContext().getString(R.string.comment_total_count_format, count)
    }

    /**
     * Returns an empty string for non-section items; bindWithPayloads calls this only for section
     * holders.
     */
    fun getSectionTitle(position: Int): String {
        return when (getItem(position)) {
            FeedItem.StickySection -> App.getContext().getString(R.string.comment_section_sticky)
            FeedItem.HotSection -> App.getContext().getString(R.string.comment_section_hot)
            FeedItem.LatestSection -> App.getContext().getString(R.string.comment_section_latest)
            else -> ""
        }
    }

    /**
     * Comment rows count as the same item when their top comment uuids match, so a change inside a
     * thread updates the row in place. Section markers compare by equality.
     */
    class CommentFeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            return if (oldItem is FeedItem.CommentItemWrapper && newItem is FeedItem.CommentItemWrapper) {
                oldItem.thread.top.detail.comment.uuid == newItem.thread.top.detail.comment.uuid
            } else {
                oldItem == newItem
            }
        }

        /**
         * Full equality, so any change anywhere in the thread, replies included, makes the row
         * rebind.
         */
        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Returns 1 only for a change from unliked to liked on the top comment. Unliking and all
         * other changes fall through to the base callback, which returns null and so causes a full
         * rebind.
         */
        override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any? {
            return if (oldItem is FeedItem.CommentItemWrapper && newItem is FeedItem.CommentItemWrapper) {
                val oldComment = oldItem.thread.top.detail.comment
                val newComment = newItem.thread.top.detail.comment

                // Payload 1: the top comment has just been liked
                if (oldComment.liked != newComment.liked) {
                    if (newComment.liked) {
                        return 1
                    }
                }

                super.getChangePayload(oldItem, newItem)
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    companion object {
        const val ZERO_TYPE = 0
    }
}
