/*
 * Displays a paged feed of moment items in a RecyclerView. Each item subtype maps to a layout id,
 * which also serves as its view type. onCreateViewHolder builds the holder for that id, and bind
 * fills it in. bindItem and bindWithPayloads both route into bind. bind casts the item to the
 * subtype its holder expects, binds the header and body components, and enables row clicks only
 * when the content is available. Ad rows size their media from the screen width and register their
 * views with the native ad. Recommended-user rows pass their list to a nested adapter. The adapter
 * also keeps the RecyclerView it is attached to and starts a new tracking session after each
 * refresh.
 */
package com.velvoto.crucio.feature.moment.adapter.notify

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass

import app.lanravel.skypaging.SkyPagingAdapter

import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.crucio.databinding.ItemMomentFeedAdGmBinding
import com.velvoto.crucio.databinding.ItemMomentFeedAiCharacterBinding
import com.velvoto.crucio.databinding.ItemMomentFeedDiscussBinding
import com.velvoto.crucio.databinding.ItemMomentFeedHighlighBinding
import com.velvoto.crucio.databinding.ItemMomentFeedNewMomentBinding
import com.velvoto.crucio.databinding.ItemMomentFeedRecommendUserBinding
import com.velvoto.crucio.databinding.ItemMomentFeedStoryBinding
import com.velvoto.crucio.feature.moment.adapter.diffcallback.MomentModelDiffCallback
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentAdGMViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentAiCharacterViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentDiscussViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentFeedRecommendUsersViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentNewMomentViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentStoryViewHolder
import com.velvoto.crucio.feature.moment.adapter.notify.viewholder.NotifyMomentVideoHighlightViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder

import unnamed.DispatchingFunction0
import unnamed.DiscussTarget
import unnamed.ViewUtils2
import unnamed.ActionDispatcher2
import unnamed.DiscussClickListener
import unnamed.MomentFeedItem
import unnamed.NewMomentClickListener
import unnamed.NotifyMomentScrollCallback
import unnamed.ExtraParams
import unnamed.Size2
import unnamed.JsonDataPayload
import unnamed.MomentStoryClickListener
import unnamed.MomentConfig
import unnamed.MomentVideoClickListener
import unnamed.LongClickDispatcher
import unnamed.ClickDispatcher5
import unnamed.ActionClickListener5
import unnamed.AiCharacterClickListener
import unnamed.ScreenDisplayHelper
import unnamed.dpToPx
import unnamed.isWidthClassAtLeast
import unnamed.setVisibleText

/**
 * trackData is shared by all rows: onRefreshFinished writes a new session uuid into it, and
 * recommended-user rows build their params from it. config goes to the content holders when they
 * are created. callback is the target passed to row components and to most click listeners.
 */
class NotifyMomentPageAdapter(
    val trackData: ExtraParams,
    val config: MomentConfig,
    val callback: DiscussTarget
) : SkyPagingAdapter<MomentFeedItem, RecyclerView.ViewHolder>(MomentModelDiffCallback()) {

    /**
     * Lazy, so the provider is only created the first time onRefreshFinished runs.
     */
    private val sessionProvider: SessionProvider by lazy {
        SessionProvider()
    }

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is null
     * whenever the adapter is not attached.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Full binds pass no payloads, so bind sees selectedChanged as false.
     */
    override fun bindItem(item: MomentFeedItem, holder: RecyclerView.ViewHolder, position: Int) {
        bind(item, holder, emptyList())
    }

    /**
     * Partial binds forward their payloads unchanged, but bind only reads the first one.
     */
    override fun bindWithPayloads(item: MomentFeedItem, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bind(item, holder, payloads)
    }

    /**
     * Returns a layout resource id as the view type, so onCreateViewHolder can switch on the same
     * ids. Any subtype not listed here gets item_unsupported and an UnsupportedViewHolder, which
     * bind has no branch for and leaves untouched.
     */
    override fun getItemViewType(i: Int): Int {
        when (getItem(i)) {
            is MomentFeedItem.MomentEntry -> {
                return R.layout.item_moment_feed_new_moment
            }

            is MomentFeedItem.DiscussItem -> {
                return R.layout.item_moment_feed_discuss
            }

            is MomentFeedItem.ReactionItem -> {
                return R.layout.item_moment_feed_ai_character
            }

            is MomentFeedItem.StoryItem -> {
                return R.layout.item_moment_feed_story
            }

            is MomentFeedItem.VideoHighlightItem -> {
                return R.layout.item_moment_feed_highligh
            }

            is MomentFeedItem.AdItem -> {
                return R.layout.item_moment_feed_ad_gm
            }

            is MomentFeedItem.RecommendUsersItem -> {
                return R.layout.item_moment_feed_recommend_user
            }

            else -> {
                return R.layout.item_unsupported
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Each branch must match an id returned by getItemViewType. The ad and recommended-user
     * holders are built without config, unlike the others. Bindings are inflated with
     * attachToParent false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.item_moment_feed_new_moment -> {
                return NotifyMomentNewMomentViewHolder(
                    ItemMomentFeedNewMomentBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ),
                    config
                )
            }

            R.layout.item_moment_feed_story -> {
                return NotifyMomentStoryViewHolder(
                    ItemMomentFeedStoryBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ),
                    config
                )
            }

            R.layout.item_moment_feed_discuss -> {
                return NotifyMomentDiscussViewHolder(
                    ItemMomentFeedDiscussBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ),
                    config
                )
            }

            R.layout.item_moment_feed_ai_character -> {
                return NotifyMomentAiCharacterViewHolder(
                    ItemMomentFeedAiCharacterBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ),
                    config
                )
            }

            R.layout.item_moment_feed_highligh -> {
                return NotifyMomentVideoHighlightViewHolder(
                    ItemMomentFeedHighlighBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    ), config
                )
            }

            R.layout.item_moment_feed_ad_gm -> {
                return NotifyMomentAdGMViewHolder(
                    ItemMomentFeedAdGmBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                )
            }

            R.layout.item_moment_feed_recommend_user -> {
                return NotifyMomentFeedRecommendUsersViewHolder(ItemMomentFeedRecommendUserBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }

            else -> {
                // Fallback for any id not matched above, including item_unsupported.
                return UnsupportedViewHolder.create(viewGroup)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Runs when a refresh completes: a new session is created and its uuid is written into
     * trackData, which carries that uuid from then on.
     */
    override fun onRefreshFinished() {
        val session = sessionProvider.newSession()
        trackData.putSessionUuid(session)
    }

    /**
     * Dispatches on the holder type. The cast in each branch holds only because getItemViewType
     * and onCreateViewHolder pair each subtype with exactly one holder class; a mismatch would
     * throw ClassCastException. Every branch that enables clicks has an else that disables the
     * root and clears both listeners. Without it, a recycled holder would keep the previous item's
     * handlers.
     */
    fun bind(item: MomentFeedItem, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        // True only when the first payload is the Int 1. An empty payload list yields null and so
        // false, which is also what a full bind gets.
        val selectedChanged = payloads.firstOrNull() == 1
        val callback1 = callback
        when (holder) {
            is NotifyMomentNewMomentViewHolder -> {
                val contentComponent = holder.contentComponent
                val headerItem = item as MomentFeedItem.MomentEntry
                holder.headerComponent.bind(headerItem, callback1)
                contentComponent.bind(headerItem, callback1, false, selectedChanged)
                val binding = holder.binding
                // Rows shown with config.isFromDetail set never get click or long-click handlers,
                // even when the moment is available.
                if (headerItem.moment.available && !holder.config.isFromDetail) {
                    binding.root.apply {
                        isEnabled = true
                        setOnClickListener(NewMomentClickListener(callback1, headerItem, 0))
                        setOnLongClickListener(LongClickDispatcher(holder, 4))
                    }
                } else {
                    binding.root.apply {
                        isEnabled = false
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }
                // Set again on every bind, partial binds included, so expand and collapse events
                // are routed through NotifyMomentScrollCallback with this adapter and the current
                // holder.
                contentComponent.binding.momentExpandableView.setOnExpandStateChangeListener(NotifyMomentScrollCallback(this, holder, 0))
            }

            is NotifyMomentStoryViewHolder -> {
                val headerItem = item as MomentFeedItem.StoryItem
                holder.headerComponent.bind(headerItem, callback1)
                holder.contentComponent.bind(headerItem, callback1, false)
                val binding = holder.binding
                val storyComposite = headerItem.storyComposite
                // Clicks need an available moment and a non-null storyComposite, because the click
                // listener is built from storyComposite.
                if (headerItem.moment.available && storyComposite != null) {
                    binding.root.apply {
                        isEnabled = true
                        setOnClickListener(MomentStoryClickListener(callback1, storyComposite, 0))
                        setOnLongClickListener(LongClickDispatcher(holder, 5))
                    }
                } else {
                    binding.root.apply {
                        isEnabled = false
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }
            }

            is NotifyMomentDiscussViewHolder -> {
                val discussComponent = holder.discussComponent
                val headerItem = item as MomentFeedItem.DiscussItem
                holder.headerComponent.bind(headerItem, callback1)
                discussComponent.bind(headerItem, callback1, false, selectedChanged)
                val binding = holder.binding
                val discussComposite = headerItem.discussComposite
                val discuss = discussComposite?.discuss
                // All four checks must pass: the moment is available, the composite and its
                // discuss exist, and the discuss itself is available. If any fails, the row stays
                // disabled.
                if (headerItem.moment.available && discussComposite != null && discuss != null && discuss.available) {
                    binding.root.apply {
                        isEnabled = true
                        setOnClickListener(DiscussClickListener(callback1, discussComposite, 1))
                        setOnLongClickListener(LongClickDispatcher(holder, 3))
                    }
                } else {
                    binding.root.apply {
                        isEnabled = false
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }
                discussComponent.binding.discussExpandable.setOnExpandStateChangeListener(NotifyMomentScrollCallback(this, holder, 1))
            }

            is NotifyMomentAiCharacterViewHolder -> {
                val headerItem = item as MomentFeedItem.ReactionItem
                holder.headerComponent.bind(headerItem, callback1)
                holder.bodyComponent.bind(headerItem, callback1, false)
                val binding = holder.binding
                val aiCharacterBean = headerItem.storyComposite
                // Reaction rows read a field also named storyComposite, and it must be non-null
                // before the click listener can be built.
                if (headerItem.moment.available && aiCharacterBean != null) {
                    binding.root.apply {
                        isEnabled = true
                        setOnClickListener(AiCharacterClickListener(callback1, aiCharacterBean, 0))
                        setOnLongClickListener(LongClickDispatcher(holder, 2))
                    }
                } else {
                    binding.root.apply {
                        isEnabled = false
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }
            }

            is NotifyMomentVideoHighlightViewHolder -> {
                val highlightComponent = holder.highlightComponent
                val headerItem = item as MomentFeedItem.VideoHighlightItem
                holder.headerComponent.bind(headerItem, callback1)
                highlightComponent.bind(headerItem, callback1, false)
                val binding = holder.binding
                val highlightComposite = headerItem.highlightComposite
                // Clicks are enabled only when highlightComposite exists, because
                // MomentVideoClickListener is built from it.
                if (headerItem.moment.available && highlightComposite != null) {
                    binding.root.apply {
                        isEnabled = true
                        setOnClickListener(MomentVideoClickListener(callback1, highlightComposite, 1))
                        setOnLongClickListener(LongClickDispatcher(holder, 6))
                    }
                } else {
                    binding.root.apply {
                        isEnabled = false
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                    }
                }
                highlightComponent.binding.contentTextView.setOnExpandStateChangeListener(NotifyMomentScrollCallback(this, holder, 2))
            }

            is NotifyMomentAdGMViewHolder -> {
                // Shadows the outer item with the cast ad item for the rest of this branch.
                val item = item as MomentFeedItem.AdItem
                val removeCallback = DispatchingFunction0(this, item, 26)
                holder.binding.run {
                    val feedAdComposite = item.feedAdComposite
                    // A null mediation manager hides the whole row and skips all view binding, so
                    // the hidden child views keep whatever the last bind left in them.
                    if (feedAdComposite.nativeAd.getMediationManager() != null) {
                        val horizontalSpacing = holder.contentLeft
                        val context = holder.itemView.context
                        val windowSize = ScreenDisplayHelper(context)
                        val density = holder.itemView.resources.displayMetrics.density
                        val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                        val widthDp = windowSize.width / density
                        val contentWidth: Int
                        // When the size check against 600 passes, content width is 480dp minus
                        // holder.contentLeft; otherwise it is the full screen width minus
                        // contentLeft. Example on the narrow path: a 1080px screen with
                        // contentLeft 48 gives contentWidth 1032, and imageHeight becomes 1032 /
                        // 1.78 = 579 after truncation.
                        if (isWidthClassAtLeast(windowSize.height.toFloat(), density, breakpoints, widthDp, 600)) {
                            contentWidth = dpToPx(480) - horizontalSpacing
                            holder.contentWidth = contentWidth
                            holder.currentIndex = contentWidth
                        } else {
                            contentWidth = windowSize.width - horizontalSpacing
                            holder.contentWidth = contentWidth
                            holder.currentIndex = -1
                        }
                        // roughly 16:9
                        holder.imageHeight = (contentWidth / 1.78f).toInt()
                        // Made visible explicitly because an earlier bind of this recycled holder
                        // may have hidden it.
                        root.visibility = View.VISIBLE
                        // Clears extra children left in the container by an earlier bind, then
                        // sets the container width from holder.currentIndex.
                        AdViewHelper.removeExtraChildren(adContainerLayout)
                        ViewUtils2.setViewWidth(holder.currentIndex, adContainerLayout)
                        val nativeAd = feedAdComposite.nativeAd
                        val feedAdCodeId = feedAdComposite.adCodeId
                        val feedAdPlace = feedAdComposite.adPlace
                        val feedAdExtra = feedAdComposite.infoMap
                        val view = nativeAd.getAdView()
                        val viewList = mutableListOf<View>()
                        val clickListener = ActionDispatcher2(nativeAd, feedAdComposite, holder, 7)
                        // The title view shows the display source, while the description view
                        // shows the display title.
                        adTitleView.text = feedAdComposite.getDisplaySource()
                        val adTitle = feedAdComposite.getDisplayTitle()
                        // An empty title hides the description view rather than showing blank
                        // text.
                        if (adTitle.isNotEmpty()) {
                            setVisibleText(adDescView, 0, adTitle)
                        } else {
                            adDescView.visibility = View.GONE
                        }
                        val iconImage = nativeAd.getIcon()
                        // A missing icon or icon URL falls back to Uri.EMPTY. The icon request is
                        // resized to avatarSize on both axes.
                        val iconUri = iconImage?.imageUrl?.toUri() ?: Uri.EMPTY
                        val iconRequestBuilder = ImageRequestBuilder.newBuilderWithSource(iconUri)
                        iconRequestBuilder.setResizeOptions(ResizeOptions(holder.avatarSize, holder.avatarSize))
                        adIconView.setImageRequest(iconRequestBuilder.build())
                        adCloseView.setOnClickListener(ClickDispatcher5(holder, removeCallback, 23))
                        val sdkName = feedAdComposite.sdkName
                        val gmExtra = feedAdComposite.adInfo
                        AdViewHelper.showShakeIcon(sdkName, gmExtra, adShakeView, false)
                        adChannelView.setImageResource(AdViewHelper.getBannerIconRes(feedAdComposite.sdkName))
                        // If the native ad supplies its own view, the video layout shows it and
                        // becomes the registered media view. Otherwise the static image loads at
                        // contentWidth by imageHeight, and the video layout is emptied and hidden.
                        if (view != null) {
                            viewList.add(adVideoLayout)
                            adImageView.visibility = View.GONE
                            adVideoLayout.visibility = View.VISIBLE
                            AdViewHelper.showSingleView(adVideoLayout, view)
                        } else {
                            viewList.add(adImageView)
                            adImageView.visibility = View.VISIBLE
                            val adImage = feedAdComposite.adImage
                            val url = adImage?.imageUrl?.toUri() ?: Uri.EMPTY
                            val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(url)
                            imageRequestBuilder.setResizeOptions(ResizeOptions(holder.contentWidth, holder.imageHeight))
                            adImageView.setImageRequest(imageRequestBuilder.build())
                            adVideoLayout.visibility = View.GONE
                            AdViewHelper.showSingleView(adVideoLayout, null)
                        }
                        // Registers the container with the native ad. It passes the list holding
                        // whichever media view was shown, adClickableLayout, and a payload with
                        // the code id, place, info map and click listener.
                        nativeAd.registerViewForInteraction(adContainerLayout, viewList, listOf(adClickableLayout), null, null, JsonDataPayload(feedAdCodeId, feedAdPlace, feedAdExtra, clickListener))
                    } else {
                        root.visibility = View.GONE
                    }
                }
            }

            is NotifyMomentFeedRecommendUsersViewHolder -> {
                val item = item as MomentFeedItem.RecommendUsersItem
                val currentParams = trackData.copyParams()
                val recommendUserAdapter = holder.adapter
                val recommendUsers = item.recommendUsers
                holder.binding.run {
                    // An empty list only hides the row, leaving the nested adapter's earlier
                    // callback, params and list in place.
                    if (recommendUsers.isEmpty()) {
                        root.visibility = View.GONE
                    } else {
                        root.visibility = View.VISIBLE
                        recommendUserAdapter.callback = callback1
                        // Params are rebuilt on each bind from trackData plus the
                        // recommend_user_title string. They are assigned before submitList so the
                        // child adapter binds the new rows with them.
                        recommendUserAdapter.params = ExtraParams(ExtraParams(currentParams), App.context.getString(R.string.recommend_user_title))
                        recommendUserAdapter.submitList(recommendUsers)
                        moreButton.setOnClickListener(ActionClickListener5(7))
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
