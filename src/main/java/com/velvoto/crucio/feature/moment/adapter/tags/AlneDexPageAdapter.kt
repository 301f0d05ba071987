/*
 * A paging RecyclerView adapter for MomentFeedItem lists. Moment entries and ad items each get
 * their own layout and holder, and any other item gets an unsupported placeholder. getItemViewType
 * maps an item's class to a layout id, onCreateViewHolder maps that id back to a holder, and both
 * bind entry points lead into one bindItem that branches on the holder's type. Moment rows bind
 * the user header, the action area and click handlers. Ad rows size themselves by window width and
 * register their views with the native ad object. The RecyclerView is stored in a field only while
 * the adapter is attached.
 */
package com.velvoto.crucio.feature.moment.adapter.tags

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import app.lanravel.skypaging.SkyPagingAdapter
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemAlneDexAdGmBinding
import com.velvoto.crucio.databinding.ItemAlneDexNewMomentBinding
import com.velvoto.crucio.feature.moment.adapter.diffcallback.MomentModelDiffCallback
import com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexAdGM2ViewHolder
import com.velvoto.crucio.feature.moment.adapter.tags.viewholder.AlneDexNewMoment2ViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R as ThemeR
import unnamed.ActionDispatcher2
import unnamed.ActionInvoker2
import unnamed.ClickDispatcher3
import unnamed.CommonUtils2
import unnamed.JsonDataPayload
import unnamed.DimenUtils
import unnamed.DiscussTarget
import unnamed.MileRexClickAction
import unnamed.LongClickDispatcher
import unnamed.MomentConfig
import unnamed.MomentFeedItem
import unnamed.MultiCallbackAdapter
import unnamed.NewMomentClickListener
import unnamed.SpannableTextBuilder
import unnamed.ViewUtils2

class AlneDexPageAdapter(
    private val config: MomentConfig,
    val callback: DiscussTarget
) : SkyPagingAdapter<MomentFeedItem, RecyclerView.ViewHolder>(MomentModelDiffCallback()) {
    /** Read by the expand-state listener (MultiCallbackAdapter) to scroll the list. */
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * A full bind passes an empty payload list, so isPayload is false.
     */
    override fun bindItem(item: MomentFeedItem, holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(item, holder, emptyList())
    }

    /**
     * A partial bind forwards RecyclerView's payloads unchanged into the shared bindItem.
     */
    override fun bindWithPayloads(item: MomentFeedItem, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItem(item, holder, payloads)
    }

    fun bindItem(item: MomentFeedItem, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Only the first payload is checked, and only the Int 1 counts. For example, [1, "x"]
        // gives true and ["x", 1] gives false. The result goes to actionBinder.bind as its last
        // argument.
        val isPayload = payloads.firstOrNull() == 1

        // There is no branch for other holders such as the unsupported placeholder, so those rows
        // get nothing bound.
        when (holder) {
            is AlneDexNewMoment2ViewHolder -> {
                // The cast relies on getItemViewType giving MomentEntry this holder's layout. Any
                // other pairing throws ClassCastException.
                val entry = item as MomentFeedItem.MomentEntry

                val user = entry.user
                val bodyBinder = holder.bodyBinder
                with(bodyBinder.binding) {
                    avatarWidget.setAvatar(bodyBinder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
                    // The name text is styled from the user, with the theme's text color resolved
                    // from the name view's context.
                    nameView.text = SpannableTextBuilder.buildStyledTextWithDefault(user, ContextCompat.getColor(nameView.context, ThemeR.color.theme_text_80), 2)
                    badgeList.setBadgesFromInfo(user, false)
                    ApiUrl.Image.bindImage(milerexBadge, user.uuid, user.milerexInfo, bodyBinder.badgeSize, MileRexClickAction(callback, bodyBinder, 18))
                    avatarWidget.setOnClickListener(NewMomentClickListener(callback, entry, 2))
                }

                with(holder.actionBinder) {
                    bind(entry, callback, false, isPayload)
                }

                with(holder.binding.root) {
                    // An unavailable moment clears both listeners, so a recycled holder does not
                    // keep the previous item's click handlers.
                    if (entry.moment.available) {
                        setOnClickListener(NewMomentClickListener(callback, entry, 3))
                        setOnLongClickListener(LongClickDispatcher(holder, 12))
                    } else {
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }

                // A new expand-state listener is set on every bind and replaces the one from the
                // holder's previous item.
                val multiCallbackAdapter = MultiCallbackAdapter(this, holder, 24)
                holder.actionBinder.binding.momentExpandableView.setOnExpandStateChangeListener(multiCallbackAdapter)
            }

            is AlneDexAdGM2ViewHolder -> {
                // The cast relies on getItemViewType sending AdItem to this holder's layout.
                val adItem = item as MomentFeedItem.AdItem
                val adInvoker = ActionInvoker2(this, item, 27)
                val feedAdComposite = adItem.feedAdComposite

                val mediationManager = feedAdComposite.nativeAd.mediationManager
                // Without a mediation manager the row is hidden and the rest of the binding is
                // skipped. The later VISIBLE call undoes this when the holder is reused for an ad
                // that has one.
                if (mediationManager == null) {
                    holder.binding.root.visibility = View.GONE
                    return
                }

                val context = holder.itemView.context
                val windowSize = CommonUtils2.newContextHolder(context, context)
                val density = holder.itemView.resources.displayMetrics.density
                val breakpoints: Set<WindowSizeClass> = WindowSizeClass.BREAKPOINTS_V1
                // The window width is turned into dp by dividing by density. For example, 1080 px
                // at density 3 gives 360 dp.
                val windowWidth = windowSize.width / density
                // The check against 600 picks the wide layout; the window height, density,
                // breakpoints and dp width are all passed in.
                val isAtLeastExpanded = CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, windowWidth, 600)

                val itemWidth: Int
                // Wide windows use a fixed 352 dp width for both the item and the container.
                // Narrow windows use the window width minus 128 dp for the item and let the
                // container match its parent.
                if (isAtLeastExpanded) {
                    itemWidth = DimenUtils.dpToPxInt(352)
                    holder.itemWidth = itemWidth
                    holder.containerWidth = itemWidth
                } else {
                    itemWidth = windowSize.width - DimenUtils.dpToPxInt(128)
                    holder.itemWidth = itemWidth
                    holder.containerWidth = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Ad image keeps a roughly 16:9 ratio
                holder.itemHeight = (itemWidth / 1.78f).toInt()

                with(holder.binding) {
                    root.visibility = View.VISIBLE

                    // Views left over from a previous ad in this recycled container are removed
                    // before the new ad is shown.
                    AdViewHelper.removeExtraChildren(adContainerLayout)
                    ViewUtils2.setViewWidth(holder.containerWidth, adContainerLayout)

                    val adView2 = feedAdComposite.nativeAd
                    val adCodeId = feedAdComposite.adCodeId
                    val adPlace = feedAdComposite.adPlace
                    val adReportCache = feedAdComposite.infoMap

                    val adContainerView = adView2.adView
                    // This list ends up with exactly one view: the video layout or the image,
                    // depending on the branch below.
                    val clickableViews = ArrayList<View>()
                    val bindCallback = ActionDispatcher2(adView2, feedAdComposite, holder, 28)
                    adTitleView.setText(feedAdComposite.getDisplaySource())

                    val title = feedAdComposite.getDisplayTitle()
                    // An empty title hides the description instead of showing a blank line.
                    if (title.isNotEmpty()) {
                        CommonUtils2.setVisibleText(adDescView, 0, title)
                    } else {
                        adDescView.visibility = View.GONE
                    }

                    val iconUrl = adView2.icon?.imageUrl
                    // A missing icon URL still issues a request, with Uri.EMPTY. The icon is
                    // decoded at a square of avatarSize.
                    val iconUri = if (iconUrl != null) Uri.parse(iconUrl) else Uri.EMPTY
                    adIconView.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(iconUri)
                            .setResizeOptions(ResizeOptions(holder.avatarSize, holder.avatarSize))
                            .build()
                    )
                    adCloseView.setOnClickListener(ClickDispatcher3(holder, adInvoker, 11))

                    val sdkName = feedAdComposite.sdkName
                    val luckyBoard = feedAdComposite.adInfo
                    AdViewHelper.showShakeIcon(sdkName, luckyBoard, adShakeView, false)
                    adChannelView.setImageResource(AdViewHelper.getBannerIconRes(sdkName))

                    // If the ad supplies its own view, that view goes into the video layout and
                    // the image is hidden. Otherwise the image is loaded at itemWidth by
                    // itemHeight, and the video layout is hidden and emptied by passing null.
                    if (adContainerView != null) {
                        clickableViews.add(adVideoLayout)
                        adImageView.visibility = View.GONE
                        adVideoLayout.visibility = View.VISIBLE
                        AdViewHelper.showSingleView(adVideoLayout, adContainerView)
                    } else {
                        clickableViews.add(adImageView)
                        adImageView.visibility = View.VISIBLE
                        val imageUrl = feedAdComposite.adImage?.imageUrl
                        val imageUri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                        adImageView.setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(imageUri)
                                .setResizeOptions(ResizeOptions(holder.itemWidth, holder.itemHeight))
                                .build()
                        )
                        adVideoLayout.visibility = View.GONE
                        AdViewHelper.showSingleView(adVideoLayout, null)
                    }

                    // Registration comes last, after every child view is set. It passes the
                    // container, the single clickable view chosen above and adClickableLayout,
                    // plus a payload with the code id, place, report map and bindCallback.
                    adView2.registerViewForInteraction(adContainerLayout, clickableViews, listOf(adClickableLayout), null, null, JsonDataPayload(adCodeId, adPlace, adReportCache, bindCallback))
                }
            }
        }
    }

    /**
     * The view type is a layout resource id, so these cases must match the ids returned by
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_tag_moment_new_moment -> AlneDexNewMoment2ViewHolder(ItemAlneDexNewMomentBinding.inflate(LayoutInflater.from(parent.context), parent, false), config)
        R.layout.item_tag_moment_ad_gm -> AlneDexAdGM2ViewHolder(ItemAlneDexAdGmBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> UnsupportedViewHolder.create(parent)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item or any other MomentFeedItem subclass falls to item_unsupported.
        return when (item) {
            is MomentFeedItem.MomentEntry -> R.layout.item_tag_moment_new_moment
            is MomentFeedItem.AdItem -> R.layout.item_tag_moment_ad_gm
            else -> R.layout.item_unsupported
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The field is set here and cleared on detach, so it is non-null only while the adapter is
        // attached.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    companion object {
        val DEFAULT_TYPE = 0
    }
}
