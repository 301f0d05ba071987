/*
 * Binds each StoryComposite of the paged self product list into one row. Because holders are
 * recycled, bindItem sets each view in both of its branches: restricted dimming and mask, cover,
 * title colour, type label, status strip, counts, author avatars and the sticky badge. The
 * collection's dominant cover colour is used for the image background, the label tint and the
 * status strip. Clicks and long clicks go to ClickDispatcher2 and LongClickDispatcher2, which get
 * the adapter itself as the ReaderNavigator.
 */
package com.velvoto.crucio.feature.storylist.product.self.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.theme.R as ThemeR
import unnamed.ClickDispatcher2
import unnamed.LongClickDispatcher2
import unnamed.MenuItemInfo
import unnamed.NumberFormatter
import unnamed.ReaderNavigator
import unnamed.StoryComposite
import unnamed.UiHelper
import unnamed.DimenUtils
import unnamed.setVisibleText

/**
 * Rows are diffed by collection.uuid, so an updated item with the same uuid rebinds the existing
 * row instead of being inserted as a new one.
 */
class SelfProductPage2Adapter(val onMenuLongClick: (List<MenuItemInfo>) -> Unit) :
    SkyPagingAdapter<StoryComposite, RecyclerView.ViewHolder>(
        DataClassDiffCallback<StoryComposite> { it.collection.uuid }
    ), ReaderNavigator {

    companion object {
        const val ITEM_TYPE = 0
    }

    override fun bindItem(item: StoryComposite, holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SelfProductPageViewHolder; a
        // holder of any other type would throw ClassCastException.
        holder as SelfProductPageViewHolder
        val collection = item.collection
        val restricted = collection.isRestricted
        val binding = holder.binding
        val rootView = binding.root
        val dominantColor = collection.coverDominantColor

        // Apply alpha to children
        for (child in binding.rootView.children) {
            // The image layout keeps its alpha. Every other direct child is dimmed to 0.3 when
            // restricted and set back to 1.0 otherwise, so a recycled row does not keep an old dim
            // state.
            if (child.id != binding.imageLayout.id) {
                child.alpha = if (restricted) 0.3f else 1.0f
            }
        }

        // Mask cover
        binding.maskCoverView.visibility = if (restricted) View.VISIBLE else View.GONE
        // The message is set on every bind, even while the mask is hidden.
        binding.maskCoverView.text = collection.restrictionMessage

        // Image
        binding.imageView.setImageURI(
            ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid)
        )
        // The same dominant colour also tints the type label and, after adjustHexColor, the status
        // strip below.
        DimenUtils.setHexColorBackground(binding.imageView, dominantColor)

        // Title
        binding.titleView.text = collection.name
        // The value is a resolved colour int, not a resource id. AI interactive titles use the
        // accent colour with alpha 204 of 255, about 80 percent opacity; other titles use the
        // theme_text_80 colour.
        val titleColorRes = if (item.isAiInteractive()) {
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(rootView.context, R.color.augc_accent_color),
                204
            )
        } else {
            ContextCompat.getColor(rootView.context, ThemeR.color.theme_text_80)
        }
        binding.titleView.setTextColor(titleColorRes)

        // Interaction type label
        val storyTypeName = item.storyTypeName
        val interactionTypeView = binding.interactionTypeView
        // A null or empty type name hides the label. Otherwise the label shows the name on an 8dp
        // rounded shape tinted with the dominant colour.
        if (!storyTypeName.isNullOrEmpty()) {
            setVisibleText(interactionTypeView, View.VISIBLE, storyTypeName)
            val cornerRadius = DimenUtils.dpToPxFloat(8.0f)
            interactionTypeView.background =
                UiHelper.createTintedShapeDrawable(cornerRadius, dominantColor)
        } else {
            interactionTypeView.visibility = View.GONE
        }

        // Collection status (shown for non-short text stories)
        val statusLayout = binding.collectionStatusLayout
        // Short text stories hide the status strip. Other stories show it with the adjusted
        // dominant colour and a to be continued or completed label.
        if (item.isShortText()) {
            statusLayout.visibility = View.GONE
        } else {
            statusLayout.visibility = View.VISIBLE
            val adjustedColor = UiHelper.adjustHexColor(dominantColor)
            statusLayout.setBackgroundColor(adjustedColor)

            binding.collectionStatusView.text = if (collection.isToBeContinued) {
                rootView.context.getString(R.string.collection_state_to_be_continued)
            } else {
                rootView.context.getString(R.string.collection_state_completed)
            }
        }

        // Subtitle
        binding.subtitleView.text = item.getCollectionCountText()

        // Like count
        binding.likeView.text = NumberFormatter.formatLargeNumber(collection.likeCount, "#.##")

        // Comment count
        binding.commentView.text = NumberFormatter.formatLargeNumber(collection.commentCount, "#.##")

        // Click/play count
        val clickView = binding.clickView
        // A video shows a play icon next to its count, and every other type shows the click icon.
        // The number is formatted the same way as likes and comments.
        val clickIconRes = if (item.isVideo()) {
            ThemeR.drawable.ic_v5_play_stroke
        } else {
            ThemeR.drawable.ic_v5_click
        }
        clickView.setIcon(clickIconRes)
        clickView.text = NumberFormatter.formatLargeNumber(collection.clickCount, "#.##")

        // Writers / authors
        val avatarUuids = item.writers.mapNotNull { user -> user.avatarUuid }
        val authorListLayout = binding.authorListLayout
        // Writers with no avatar uuid are dropped first, so the author row is hidden whenever none
        // of them has one, even if writers is not empty.
        if (avatarUuids.isEmpty()) {
            authorListLayout.visibility = View.GONE
        } else {
            authorListLayout.visibility = View.VISIBLE
            // The avatar uuids are copied into a new ArrayList before being passed to setAvatars.
            binding.avatarListView.setAvatars(ArrayList(avatarUuids))
            binding.avatarListText.text = item.authorText
        }

        // Sticky (top) indicator
        binding.stickyView.visibility = if (item.isSticky) View.VISIBLE else View.GONE

        // Click handler
        rootView.setOnClickListener(ClickDispatcher2(this, holder, item))

        // Long click handler
        rootView.setOnLongClickListener(LongClickDispatcher2(this, item, 12))
    }

    // viewType is ignored; every row uses the same holder and layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelfProductPageViewHolder.create(parent)
    }
}
