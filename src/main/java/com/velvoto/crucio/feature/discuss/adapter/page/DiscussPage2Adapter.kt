/*
 * Pages a mixed list of section titles and discuss entries into a RecyclerView, using layout ids
 * as view types. getItemViewType and onCreateViewHolder pair each HomeItem kind with a holder, and
 * bindWithPayloads fills section holders from getSectionId and discuss holders from the item's
 * composite. DiscussDiffCallback supplies payload 1 when a like has just been turned on, and this
 * is passed on to the like bar. The adapter keeps its RecyclerView between attach and detach so a
 * row can be scrolled back into view after its text collapses. An optional DiscussPageResource
 * recolours each discuss row.
 */
package com.velvoto.crucio.feature.discuss.adapter.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDiscussPageBinding
import com.velvoto.crucio.feature.comment2.common.CommentSectionViewHolder
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussPageViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.DiscussItemClickListener
import unnamed.DiscussPageResource
import unnamed.DispatchingFunction2
import unnamed.HomeItem
import unnamed.ListDataCallback
import unnamed.SectionResource
import unnamed.SpannableTextBuilder
import unnamed.SwitchFunction12
import com.velvoto.theme.R as ThemeR

class DiscussPage2Adapter(
    private val callback: ListDataCallback,
    private val resource: DiscussPageResource? = null,
    private val sessionResource: SectionResource? = null,
) : SkyPagingAdapter<HomeItem, RecyclerView.ViewHolder>(DiscussDiffCallback()) {
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while null, the
     * collapse scroll does nothing.
     */
    private var recyclerView: RecyclerView? = null

    override fun bindItem(current: HomeItem, holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun bindWithPayloads(current: HomeItem, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is CommentSectionViewHolder -> {
                // Title items give their title, and anything else gives an empty string.
                holder.bind(getSectionId(position), sessionResource)
            }
            is DiscussPageViewHolder -> {
                // A discuss holder bound to a non-discuss item is left untouched.
                val commentItem = (current as? HomeItem.Discuss) ?: return
                // True only when the first payload is 1. Even then the whole row below is rebound,
                // and the flag only tells the like bar that the like was just added.
                val payload = payloads.firstOrNull() == 1
                val binding = holder.binding
                val composite = commentItem.discussComposite
                val likeBarHolder = holder.likeBarHolder
                val user = composite.user
                val discuss = composite.discuss
                val avatarView = binding.avatarView
                val textView = binding.textView
                val nameView = binding.nameView
                val imagesView = binding.imagesView
                val root = binding.root

                avatarView.bindAvatar(holder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
                nameView.text = SpannableTextBuilder.buildStyledText(
                    user,
                    if (resource != null) {
                        // Alpha 102 out of 255 makes the name info colour about 40 percent opaque.
                        ColorUtils.setAlphaComponent(ContextCompat.getColor(root.context, resource.infoColorRes), 102)
                    } else {
                        ContextCompat.getColor(root.context, ThemeR.color.theme_text_40)
                    }
                )
                binding.fansBadgeView.bindBadge(composite.fansBadgeUuid, true)
                // The flag is null when there is no story composite or collection. Otherwise it is
                // true only when the collection's author uuid equals this user's uuid.
                binding.badgesLayout.setBadgesFromInfo(user, composite.storyComposite?.collection?.let { it.authorUuid == user.uuid })
                ApiUrl.Image.bindImage(binding.milerexBadgeView, user.uuid, user.milerexInfo, holder.badgeSize, SwitchFunction12(callback, holder, 13))

                // Null or empty text hides the view, so a recycled holder shows no gap.
                textView.visibility = if (!discuss.text.isNullOrEmpty()) View.VISIBLE else View.GONE
                textView.text = discuss.text

                val images = discuss.images
                if (!images.isNullOrEmpty()) {
                    imagesView.visibility = View.VISIBLE
                    // A URL that cannot be built becomes an empty string rather than being
                    // dropped. This keeps the URL list the same length and order as images, which
                    // is passed alongside it.
                    val imageUrls = images.map { image ->
                        ApiUrl.Image.getImageUrl(image.uuid, holder.paddingSize) ?: ""
                    }
                    imagesView.bindImages(imageUrls, DispatchingFunction2(callback, holder, images, 11))
                } else {
                    // Hiding the view here stops a recycled holder from showing another entry's
                    // images.
                    imagesView.visibility = View.GONE
                }

                likeBarHolder.bind(composite, false, callback, payload)

                // The resource is fixed for the adapter, so either every discuss row is restyled
                // or none is.
                if (resource != null) {
                    root.background = ContextCompat.getDrawable(root.context, resource.backgroundDrawableRes)
                    avatarView.isDark = resource.isNight
                    avatarView.applyDarkStyle()
                    nameView.setTextColor(ContextCompat.getColor(nameView.context, resource.nameTextColorRes))
                    val infoView = binding.infoView
                    infoView.setTextColor(ContextCompat.getColor(infoView.context, resource.infoColorRes))
                    val extraInfoView = binding.extraInfoView
                    extraInfoView.setTextColor(ContextCompat.getColor(extraInfoView.context, resource.extraInfoColorRes))

                    val likeBinding = likeBarHolder.binding
                    val commentIconView = likeBinding.commentIconView
                    ImageViewCompat.setImageTintList(
                        commentIconView,
                        ContextCompat.getColorStateList(commentIconView.context, resource.commentCountIconColorRes)
                    )
                    SkyStateThemeButton.applyTextColor(likeBinding.commentCountView, resource.commentCountTextColorRes)
                    val likeAnimatedView = likeBinding.likeAnimatedView
                    likeAnimatedView.setNormalColor(ContextCompat.getColor(likeAnimatedView.context, resource.likeTintNormalColorRes))
                    val likeCountView = likeBinding.likeCountView
                    SkyStateThemeButton.applyStateTextColor(likeCountView, resource.likeCountNormalTextColorRes, ThemeR.color.accent1, 60)
                    likeCountView.refreshState()
                    val moreView = likeBinding.moreView
                    // The more button's background is always the borderless icon drawable; only
                    // its tint comes from the resource.
                    moreView.background = ContextCompat.getDrawable(moreView.context, ThemeR.drawable.theme_bg_button_borderless_icon)
                    ImageViewCompat.setImageTintList(
                        moreView,
                        ContextCompat.getColorStateList(moreView.context, resource.moreTintColorRes)
                    )
                }

                // The same listener type serves both targets, and the code 1 or 0 tells an avatar
                // click from a row click.
                avatarView.setOnClickListener(DiscussItemClickListener(callback, composite, 1))
                root.setOnClickListener(DiscussItemClickListener(callback, composite, 0))
                // A long press opens the item view's context menu, and that call's result is
                // returned as the handled flag.
                root.setOnLongClickListener { holder.itemView.showContextMenu() }
                // The listener is set again on every bind, so it always uses the holder's current
                // position.
                textView.setOnExpandStateChangeListener { _, expanded ->
                    // Bring the item back into view once its text collapses
                    if (!expanded) {
                        // The position is read when the text collapses, so shifted items are
                        // accounted for. A holder no longer in the list does not scroll.
                        val currentPosition = holder.absoluteAdapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            recyclerView?.scrollToPosition(currentPosition)
                        }
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Both title kinds share the section layout, and its holder shows whichever title
        // getSectionId returns.
        return when (getItem(position)) {
            is HomeItem.Discuss -> R.layout.item_discuss_page
            is HomeItem.HotTitle -> R.layout.item_common_section
            is HomeItem.LatestTitle -> R.layout.item_common_section
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Kept so the expand listener can scroll without holding a view reference itself.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View types other than the two layouts get an unsupported holder, which
            // bindWithPayloads leaves unbound.
            R.layout.item_common_section -> CommentSectionViewHolder.create(parent)
            R.layout.item_discuss_page -> DiscussPageViewHolder(ItemDiscussPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Clearing the reference keeps a detached list from being scrolled or kept in memory by
        // the adapter.
        this.recyclerView = null
    }

    /**
     * Returns the title for hot or latest title items, and an empty string for discuss entries.
     */
    fun getSectionId(position: Int): String {
        return when (val currentItem = getItem(position)) {
            is HomeItem.HotTitle -> currentItem.title
            is HomeItem.LatestTitle -> currentItem.title
            else -> ""
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
