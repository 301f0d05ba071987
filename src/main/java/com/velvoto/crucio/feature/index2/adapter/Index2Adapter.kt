/*
 * Turns ModuleRow items from the paging base adapter into RecyclerView rows: section titles, a
 * daily date card, banners, horizontal carousels, tabbed lists, story, topic and AI character
 * cells, and native ad cells. getItemViewType picks a layout resource id from the row class, and
 * for FeedCell rows from both its style and its feed model. onCreateViewHolder maps that same id
 * back to a binding and holder, and any id it does not list falls to UnsupportedViewHolder.
 * bindItem then dispatches on the holder class and re-checks the row and feed types before it
 * touches any view. Holders with a nested list take RecycledViewPools from one lazily built
 * RecycledViewPoolCache, and Index2ItemDiffCallback matches rows by key and always treats ad cells
 * as changed.
 */
package com.velvoto.crucio.feature.index2.adapter

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.core.layout.WindowSizeClass
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterWaterfallBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleBannerBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleDailySadBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryCardBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHighlightBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHorizontalTwoRowsBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryMultipleTabBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryNormalBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryNormalChildBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStorySubscriptionChildAdGmBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStorySubscriptionChildBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryVerticalBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryWaterfallAdGmBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryWaterfallBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleTitleBinding
import com.velvoto.crucio.databinding.ItemIndex2ModuleTopicBinding
import com.velvoto.crucio.feature.index2.adapter.cell.Index2AiCharacterWaterfallViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2DailySadViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryHighlightViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StorySubscriptionChildAdGMViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StorySubscriptionChildViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryVerticalViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryWaterfallAdGMViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2StoryWaterfallViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2TitleViewHolder
import com.velvoto.crucio.feature.index2.adapter.cell.Index2TopicViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2AiCharacterHorizontalTwoRowsViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2BannerViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryCardViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryHorizontalTwoRowsViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryMultipleTabViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryNormalChildViewHolder
import com.velvoto.crucio.feature.index2.adapter.row.Index2StoryNormalViewHolder
import com.velvoto.crucio.feature.index2.domain.Index2FeedStyle
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2
import unnamed.Index2AdapterRefreshAction
import unnamed.ActionDispatcher2
import unnamed.AdapterUtils
import unnamed.JsonDataPayload
import unnamed.TaggedCallback
import unnamed.ColorLuminance
import unnamed.CommonUtils2
import unnamed.ClickDispatcher
import unnamed.UiHelper
import unnamed.DimenUtils
import unnamed.DiscoveryFragmentAction
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.ProfileNavigator
import unnamed.FeedItem4
import unnamed.IndexedClickListener
import unnamed.ModuleRow
import unnamed.MultiTypeClickListener
import unnamed.PartialUpdateRow
import unnamed.ParamsBuilder
import unnamed.RecycledViewPoolCache
import unnamed.SlotClickCallback
import unnamed.TabClickListener
import unnamed.BackgroundSpan
import unnamed.TextSpan
import unnamed.ClickAction as TaggedClickListener
import java.util.Date
import java.util.Locale

/**
 * Declared open, so it can be subclassed; clickCallback is handed to click listeners, tab
 * listeners and nested adapters, and the default diff callback is Index2ItemDiffCallback below.
 */
open class Index2Adapter(
    val clickCallback: SlotClickCallback,
    diffCallback: DiffUtil.ItemCallback<ModuleRow> = Index2ItemDiffCallback(),
) : IndexPagingAdapter(diffCallback) {
    /**
     * Run with no arguments right after the base session reset in resetSession; when it is null
     * nothing is notified, and its return value is ignored.
     */
    var dataChangedCallback: (() -> Any?)? = null

    /** Card shadows follow the theme: rebinds the shown rows without reloading data. */
    fun updateCardShadowDraw() {
        // Covers positions 0 until itemCount with no payload, so each bound row goes through
        // bindItem again; with an empty list the range is empty and nothing is notified.
        notifyItemRangeChanged(0, itemCount)
    }
    /**
     * Width passed to cover URL builders, the ad image resize options and the waterfall and
     * normal-child holders; it starts at DimenUtils.dp(220) and can be reassigned, but rows
     * already on screen keep the old value until they are bound again.
     */
    var coverWidth = DimenUtils.dp(220)

    /**
     * Returns the same cache as viewPool.value, so the first call builds it if nothing has read
     * the lazy yet.
     */
    fun getViewPool(): RecycledViewPoolCache = viewPoolCache

    /**
     * A plain field so another Lazy can be assigned before nested-list holders are created;
     * holders made before such an assignment keep pools from the old cache, while holders made
     * after it read from the new one.
     */
    @JvmField
    var viewPool: Lazy<RecycledViewPoolCache> = lazy {
        RecycledViewPoolCache()
    }
    private val viewPoolCache get() = viewPool.value

    /**
     * View types are layout resource ids, so one id both names the type and chooses what
     * onCreateViewHolder inflates. Any row or feed pairing that is not listed resolves to
     * item_unsupported; for example, a WATERFALL cell whose feed is none of the five handled
     * models.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItemAt(position)
        return when (item) {
            is ModuleRow.Title -> R.layout.item_index2_module_title
            is ModuleRow.DailySadRow -> R.layout.item_index2_module_daily_sad
            is ModuleRow.BannerRow -> R.layout.item_index2_module_banner
            is ModuleRow.StoryCardRow -> R.layout.item_index2_module_story_card
            is ModuleRow.HorizontalTwoRowsRow -> R.layout.item_index2_module_story_horizontal_two_rows
            is ModuleRow.AiCharacterTwoRowsRow -> R.layout.item_index2_module_ai_character_horizontal_two_rows
            is ModuleRow.MultipleTabRow -> R.layout.item_index2_module_story_multiple_tab
            is ModuleRow.StoryListRow -> R.layout.item_index2_module_story_normal
            is ModuleRow.FeedCell -> {
                // FeedCell layouts depend on both style and feed model: an AdModel gets an ad
                // layout only under WATERFALL or SUBSCRIPTION, and a StoryModel gets a different
                // layout under each of the four styles listed.
                when (item.style) {
                    Index2FeedStyle.VERTICAL -> {
                        when (item.feed) {
                            is FeedItem4.StoryModel -> R.layout.item_index2_module_story_vertical
                            else -> R.layout.item_unsupported
                        }
                    }

                    Index2FeedStyle.WATERFALL -> {
                        when (item.feed) {
                            is FeedItem4.StoryModel -> R.layout.item_index2_module_story_waterfall
                            is FeedItem4.AdModel -> R.layout.item_index2_module_story_waterfall_ad_gm
                            is FeedItem4.AiCharacterModel -> R.layout.item_index2_module_ai_character_waterfall
                            is FeedItem4.TopicModel -> R.layout.item_index2_module_topic
                            is FeedItem4.StoryHighlightModel -> R.layout.item_index2_module_story_highlight
                            else -> R.layout.item_unsupported
                        }
                    }

                    Index2FeedStyle.SUBSCRIPTION -> {
                        when (item.feed) {
                            is FeedItem4.StoryModel -> R.layout.item_index2_module_story_subscription_child
                            is FeedItem4.AdModel -> R.layout.item_index2_module_story_subscription_child_ad_gm
                            else -> R.layout.item_unsupported
                        }
                    }

                    Index2FeedStyle.NORMAL -> {
                        when (item.feed) {
                            is FeedItem4.StoryModel -> R.layout.item_index2_module_story_normal_child
                            else -> R.layout.item_unsupported
                        }
                    }
                }
            }

            else -> R.layout.item_unsupported
        }
    }

    /**
     * Maps the layout id from getItemViewType back to a binding and holder. The six holders that
     * host a nested list also get a RecycledViewPool from the shared cache, keyed by this outer
     * view type, so every holder of one row type draws its inner views from the same pool; cell
     * holders take only the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val recycledViewPool: RecyclerView.RecycledViewPool
        return when (viewType) {
            R.layout.item_index2_module_title -> {
                val binding = ItemIndex2ModuleTitleBinding.inflate(inflater, parent)
                Index2TitleViewHolder(binding)
            }

            R.layout.item_index2_module_daily_sad -> {
                val binding = ItemIndex2ModuleDailySadBinding.inflate(inflater, parent)
                Index2DailySadViewHolder(binding)
            }

            R.layout.item_index2_module_story_vertical -> {
                val binding = ItemIndex2ModuleStoryVerticalBinding.inflate(inflater, parent)
                Index2StoryVerticalViewHolder(binding)
            }

            R.layout.item_index2_module_story_waterfall -> {
                val binding = ItemIndex2ModuleStoryWaterfallBinding.inflate(inflater, parent)
                Index2StoryWaterfallViewHolder(binding)
            }

            R.layout.item_index2_module_story_waterfall_ad_gm -> {
                val binding = ItemIndex2ModuleStoryWaterfallAdGmBinding.inflate(inflater, parent)
                Index2StoryWaterfallAdGMViewHolder(binding)
            }

            R.layout.item_index2_module_ai_character_waterfall -> {
                val binding = ItemIndex2ModuleAiCharacterWaterfallBinding.inflate(inflater, parent)
                Index2AiCharacterWaterfallViewHolder(binding)
            }

            R.layout.item_index2_module_topic -> {
                val binding = ItemIndex2ModuleTopicBinding.inflate(inflater, parent)
                Index2TopicViewHolder(binding)
            }

            R.layout.item_index2_module_story_highlight -> {
                val binding = ItemIndex2ModuleStoryHighlightBinding.inflate(inflater, parent)
                Index2StoryHighlightViewHolder(binding)
            }

            R.layout.item_index2_module_banner -> {
                // Pool lookup uses the banner view type, so all banner holders share one pool for
                // their inner banner views.
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleBannerBinding.inflate(inflater, parent)
                Index2BannerViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_story_card -> {
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleStoryCardBinding.inflate(inflater, parent)
                Index2StoryCardViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_story_horizontal_two_rows -> {
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleStoryHorizontalTwoRowsBinding.inflate(inflater, parent)
                Index2StoryHorizontalTwoRowsViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_ai_character_horizontal_two_rows -> {
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleAiCharacterHorizontalTwoRowsBinding.inflate(inflater, parent)
                Index2AiCharacterHorizontalTwoRowsViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_story_multiple_tab -> {
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleStoryMultipleTabBinding.inflate(inflater, parent)
                Index2StoryMultipleTabViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_story_normal -> {
                recycledViewPool = getViewPool().getRecycledViewPool(viewType)
                val binding = ItemIndex2ModuleStoryNormalBinding.inflate(inflater, parent)
                Index2StoryNormalViewHolder(binding, recycledViewPool)
            }

            R.layout.item_index2_module_story_normal_child -> {
                val binding = ItemIndex2ModuleStoryNormalChildBinding.inflate(inflater, parent)
                Index2StoryNormalChildViewHolder(binding)
            }

            R.layout.item_index2_module_story_subscription_child -> {
                val binding = ItemIndex2ModuleStorySubscriptionChildBinding.inflate(inflater, parent)
                Index2StorySubscriptionChildViewHolder(binding)
            }

            R.layout.item_index2_module_story_subscription_child_ad_gm -> {
                val binding = ItemIndex2ModuleStorySubscriptionChildAdGmBinding.inflate(inflater, parent)
                Index2StorySubscriptionChildAdGMViewHolder(binding)
            }

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Dispatches on the holder class, and each branch first re-checks that the row (and, for
     * FeedCell, the feed model) is the kind that holder expects, returning without changes if not.
     * Where a branch hides a view or clears a listener in one case and sets it in another, that
     * pairing is what stops a recycled holder from showing the previous row's state.
     */
    override fun bindItem(item: ModuleRow, viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (viewHolder) {
            is Index2TitleViewHolder -> {
                if (item !is ModuleRow.Title) {
                    return
                }

                with(viewHolder.binding) {
                    titleView.text = item.name

                    if (item.desc.isNullOrEmpty()) {
                        descView.visibility = View.GONE
                    } else {
                        CommonUtils2.setVisibleText(descView, 0, item.desc)
                    }

                    val entrance = item.entrance
                    // Clearing the listener as well as hiding the view matters for recycled
                    // holders: without it, a holder reused for a title with no entrance would
                    // still carry the previous row's click target.
                    if (entrance == null) {
                        actionView.visibility = View.GONE
                        actionView.setOnClickListener(null)
                    } else {
                        actionView.visibility = View.VISIBLE
                        actionView.text = entrance.title
                        actionView.setOnClickListener(MultiTypeClickListener(entrance, clickCallback, viewHolder, 19))
                    }
                }
            }

            is Index2DailySadViewHolder -> {
                if (item !is ModuleRow.DailySadRow) {
                    return
                }
                // One tracking builder per bind, made from the base adapter's moduleInfo and this
                // row's module name; it is captured by the action button's listener.
                val trackIdentity = ParamsBuilder(moduleInfo, item.moduleName)
                val dailySad = item.dailySad
                with(viewHolder.binding) {
                    // The large number is the current day of month in pattern dd, for example 07,
                    // read from the device clock at bind time, so it only changes when the row is
                    // bound again.
                    numberView.text = DimenUtils.formatDate(Date(), "dd")
                    // A dateColor string from the data takes precedence over colorAccent; the
                    // alpha applied next is 76 of 255, about 0.298, so the hue stays and the
                    // number is faded.
                    val color = dailySad.dateColor?.let { color -> ColorLuminance.parseColor(color) }
                        ?: ContextCompat.getColor(numberView.context, R.color.colorAccent)
                    // 修改透明度(0.3)
                    numberView.setTextColor(ColorUtils.setAlphaComponent(color, 76))

                    val date = Date()
                    // Builds one styled line: the date label and weekday in theme_text_80, three
                    // unstyled spaces, then the daily text in theme_text_40. start is captured
                    // before each group of appends, so each ForegroundColorSpan covers exactly the
                    // text added after it; INCLUSIVE_EXCLUSIVE means text later inserted at a
                    // span's start takes its color, and text at its end does not.
                    SpannableStringBuilder().apply {
                        var color = ContextCompat.getColor(textView.context, ThemeR.color.theme_text_80)
                        var span = ForegroundColorSpan(color)
                        var start = length
                        append(DimenUtils.formatDateLabel(date))
                        append(" ")
                        // Pattern EEEE with the default locale gives the full weekday name in the
                        // device language.
                        append(DimenUtils.formatDateWithLocale(date, "EEEE", Locale.getDefault()))
                        setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        append("   ")

                        color = ContextCompat.getColor(textView.context, ThemeR.color.theme_text_40)
                        span = ForegroundColorSpan(color)
                        start = length
                        // A null text still leaves the date part and the spaces, and the second
                        // span then covers zero characters.
                        append(dailySad.text ?: "")
                        setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }.also { CommonUtils2.setSpannedText(it, textView) }

                    val entrance = dailySad.entrance
                    if (entrance == null) {
                        actionButton.visibility = View.GONE
                        actionButton.setOnClickListener(null)
                    } else {
                        actionButton.visibility = View.VISIBLE
                        // A null title leaves the button visible and empty; only a null entrance
                        // hides it.
                        actionButton.text = entrance.title ?: ""
                        actionButton.setOnClickListener(
                            TaggedClickListener(viewHolder, dailySad, trackIdentity, clickCallback, 4)
                        )
                    }
                }
            }

            is Index2StoryVerticalViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.StoryModel) {
                    return
                }
                val storyComposite = feed.composite
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val collection = storyComposite.collection
                val coverColor = collection.coverDominantColor
                // Requests the cover at the holder's own coverSize, not at coverWidth as the other
                // cells do.
                binding.coverView.setImageURI(ApiUrl.Image.getImageUrl(collection.coverUuid, viewHolder.coverSize))
                // The dominant cover color goes to DimenUtils.setCoverPlaceholder for the cover
                // view and is reused below, through UiHelper.adjustHexColor, as the state strip
                // background.
                DimenUtils.setCoverPlaceholder(binding.coverView, coverColor)
                binding.titleView.text = collection.name
                binding.descView.text = storyComposite.getIntro()
                binding.descView.setTextColor(
                    ContextCompat.getColor(binding.descView.context, ThemeR.color.theme_text_60)
                )

                // Short-text stories hide the state strip; all other stories show either the
                // to-be-continued or the completed string, chosen by collection.toBeContinued.
                if (storyComposite.isShortText()) {
                    binding.stateLayout.visibility = View.GONE
                } else {
                    binding.stateLayout.visibility = View.VISIBLE
                    binding.stateView.text = viewHolder.itemView.context.getString(
                        if (collection.toBeContinued) R.string.collection_state_to_be_continued
                        else R.string.collection_state_completed
                    )
                    binding.stateLayout.setBackgroundColor(UiHelper.adjustHexColor(coverColor))
                }

                // Tags are capped at three and joined with " / ". A separator is added only when
                // another tag follows and that next tag is non-empty, so ["A", "", "B"] gives "A",
                // then nothing, then " / B", making "A / B"; a list ending in an empty tag gets no
                // trailing separator.
                var tags = collection.tagNames
                if (tags.isEmpty()) {
                    binding.tagsView.visibility = View.GONE
                } else {
                    binding.tagsView.visibility = View.VISIBLE
                    // 最多展示 3 个标签
                    if (tags.size > 3) {
                        // With five tags, only indexes 0 to 2 are shown.
                        tags = tags.subList(0, 3)
                    }
                    val builder = SpannableStringBuilder()
                    tags.forEachIndexed { index, tag ->
                        builder.append(tag)
                        if (index + 1 < tags.size && tags[index + 1].isNotEmpty()) {
                            builder.append(" / ")
                        }
                    }
                    CommonUtils2.setSpannedText(builder, binding.tagsView)
                }

                // Avatars come only from writers that have an avatarUuid, but the layout is shown
                // whenever the writer list is non-empty, so a list whose uuids are all null still
                // shows the layout with no avatars.
                val users = storyComposite.writers
                if (!users.isNullOrEmpty()) {
                    binding.avatarLayout.visibility = View.VISIBLE
                    binding.avatarsView.setAvatars(ArrayList(users.mapNotNull { it.avatarUuid }))
                    binding.avatarCountView.text = storyComposite.getAuthorText()
                } else {
                    binding.avatarLayout.visibility = View.GONE
                }

                // The tracked position is bindingAdapterPosition at bind time. The same tracker
                // object is then attached to trackEventView and captured by the item click
                // dispatcher.
                tracker.putCollectionStory(collection, storyComposite.story, viewHolder.bindingAdapterPosition)
                ProfileNavigator.bind(binding.trackEventView, tracker)
                viewHolder.itemView.setOnClickListener(ClickDispatcher(tracker, viewHolder, storyComposite, 24))
            }

            is Index2StoryWaterfallViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.StoryModel) {
                    return
                }
                // Waterfall story cells hand all view work to the holder's bind, with coverWidth
                // and a fresh tracker.
                viewHolder.bind(feed.composite, coverWidth, ParamsBuilder(moduleInfo, item.moduleName))
            }

            is Index2StoryWaterfallAdGMViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.AdModel) {
                    return
                }
                val adData = feed.feedAdComposite
                // The close action is tied to this adapter and this row; its last argument is 0
                // here and 1 in the subscription ad branch.
                val closeCallback = Index2AdapterRefreshAction(this, item, 0)
                val binding = viewHolder.binding
                val feedAd = adData.nativeAd
                // A null mediationManager hides the whole cell and returns before any view is
                // filled or registered; a later bind with a usable ad makes the cell visible again
                // just below.
                if (feedAd.mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                AdViewHelper.removeExtraChildren(binding.rootView)
                val adUnitId = adData.adCodeId
                val requestId = adData.adPlace
                val extraMap = adData.infoMap
                val adView = feedAd.adView
                val clickViews = ArrayList<View>()
                // The event callback bundles the ad, its data and the holder, and it reaches the
                // SDK inside the JsonDataPayload at registration.
                val eventCallback = ActionDispatcher2(feedAd, adData, viewHolder, 0)
                binding.adTitleView.text = adData.getDisplaySource()
                val desc = adData.getDisplayTitle()
                if (desc.isNotEmpty()) {
                    CommonUtils2.setVisibleText(binding.adDescView, 0, desc)
                } else {
                    binding.adDescView.visibility = View.GONE
                }
                binding.adCloseView.setOnClickListener(MultiTypeClickListener(viewHolder, closeCallback, 17))
                AdViewHelper.showShakeIcon(adData.sdkName, adData.adInfo, binding.adShakeView, false)
                binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(adData.sdkName))
                // There are two display paths. When the ad supplies an adView, it is attached to
                // mediaLayout, which becomes the click view. Otherwise a static image goes into
                // adImageView, which becomes the click view, and mediaLayout is emptied by
                // attaching null. After either path exactly one of the two is visible.
                if (adView != null) {
                    clickViews.add(binding.mediaLayout)
                    binding.adImageView.visibility = View.GONE
                    binding.mediaLayout.visibility = View.VISIBLE
                    AdViewHelper.attachAdView(binding.mediaLayout, adView)
                } else {
                    clickViews.add(binding.adImageView)
                    binding.adImageView.visibility = View.VISIBLE
                    val imageUrl = adData.adImage?.imageUrl
                    // A missing image URL loads Uri.EMPTY instead of parsing null.
                    val uri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                    // Decodes into a coverWidth by coverWidth / 0.75 box, a 3:4 shape; with
                    // coverWidth 660 the resize target is 660 by 880.
                    val request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(ResizeOptions(coverWidth, (coverWidth / 0.75f).toInt()))
                        .build()
                    binding.adImageView.setImageRequest(request)
                    binding.mediaLayout.visibility = View.GONE
                    AdViewHelper.attachAdView(binding.mediaLayout, null)
                }
                // Registration runs last, after the click views have their final visibility. It
                // passes the root, the click view list, actionView as a one-item list, two nulls,
                // and a JsonDataPayload carrying the ad unit id, place, info map and event
                // callback.
                feedAd.registerViewForInteraction(
                    binding.rootView, clickViews, listOf(binding.actionView), null, null,
                    JsonDataPayload(adUnitId, requestId, extraMap, eventCallback)
                )
            }

            is Index2AiCharacterWaterfallViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.AiCharacterModel) {
                    return
                }
                val character = feed.aiCharacter
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                // Prefers the sketch portrait. If its thumbnail URL is non-empty, the animated
                // sketch is shown in dynamicLayout when its URL is non-empty too. If the thumbnail
                // is empty, the cover falls back to the avatar image at the same width and the
                // animated layer is hidden.
                val coverUrl = ApiUrl.Image.thumbnailUrl(coverWidth, character.portraitSketchImageUuid)
                if (!coverUrl.isNullOrEmpty()) {
                    val dynamicCoverUrl = ApiUrl.Image.buildUrl(
                        coverWidth, character.portraitSketchAnimatedImageUuid, ApiUrl.Image.format
                    )
                    if (!dynamicCoverUrl.isNullOrEmpty()) {
                        // setOldController lets the builder reuse the view's existing Fresco
                        // controller, and with auto-play on, the animation starts once the image
                        // is loaded.
                        binding.dynamicLayout.visibility = View.VISIBLE
                        // 动态封面自动播放
                        binding.dynamicCoverView.controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(binding.dynamicCoverView.controller)
                            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(dynamicCoverUrl)).build())
                            .setAutoPlayAnimations(true)
                            .build()
                    } else {
                        binding.dynamicLayout.visibility = View.GONE
                        // Clearing the hidden layer with Uri.EMPTY stops a recycled holder from
                        // keeping the previous character's animation.
                        binding.dynamicCoverView.setImageURI(Uri.EMPTY)
                    }
                    // The static sketch cover is set in both sub-cases, so it sits beneath the
                    // animated layer whenever that layer is shown.
                    binding.coverView.setImageURI(coverUrl)
                } else {
                    binding.dynamicLayout.visibility = View.GONE
                    val avatarUrl = ApiUrl.Image.buildUrl(
                        coverWidth, character.avatarImageUuid, ApiUrl.Image.format
                    )
                    binding.coverView.setImageURI(avatarUrl)
                    // The animated layer is cleared here too, for the same recycling reason as
                    // above.
                    binding.dynamicCoverView.setImageURI(Uri.EMPTY)
                }

                binding.nameView.text = character.name
                binding.descView.text = character.desc
                // The tag background is a fixed base color at alpha 25 of 255, about 10 percent.
                // In night mode, a second fixed color is composited over it with compositeColors;
                // in day mode it is used as is.
                val backgroundColor = ColorUtils.setAlphaComponent(-13972520, 25)
                val resources = binding.root.resources
                val tagBackgroundColor = if (DimenUtils.isNightMode(resources)) {
                    ColorUtils.compositeColors(234881023, backgroundColor)
                } else {
                    backgroundColor
                }
                binding.tagView.visibility = View.VISIBLE
                val builder = SpannableStringBuilder()
                // The label text uses the same fixed base color as the background before its alpha
                // change, at DimenUtils.sp(10).
                val textStyle = TextSpan.TextConfig(textColor = -13972520, textSize = DimenUtils.sp(10))
                // The background config takes two DimenUtils.dp values first, then the tag color,
                // a 16 dp height and a 32 dp minimum width.
                val backgroundStyle = BackgroundSpan.BackgroundConfig(
                    DimenUtils.dp(8),
                    DimenUtils.dp(6),
                    tagBackgroundColor,
                    height = DimenUtils.dp(16),
                    minWidth = DimenUtils.dp(32),
                )
                val tagSpan = BackgroundSpan(textStyle, backgroundStyle)
                val start = builder.length
                // Only the fixed label text carries the span; the two spaces appended next fall
                // outside it, and SpannedString gives the view an immutable copy, so later edits
                // to builder would not reach it.
                builder.append("智能体")
                builder.setSpan(tagSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append("  ")
                binding.tagView.text = SpannedString(builder)

                // The character and its adapter position go into the tracker before the same
                // tracker is bound to exposureView and captured by the click listener.
                tracker.putAiCharacter(character, viewHolder.bindingAdapterPosition)
                ProfileNavigator.bind(binding.exposureView, tracker)
                viewHolder.itemView.setOnClickListener(MultiTypeClickListener(tracker, viewHolder, character, 14))
            }

            is Index2StoryHighlightViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.StoryHighlightModel) {
                    return
                }
                val highlight = feed.composite
                val binding = viewHolder.binding
                // The cover comes from the highlight's video cover image, while the title and
                // chapter come from the collection and the story.
                binding.coverView.setImageURI(ApiUrl.Image.getImageUrl(highlight.video.coverImageUuid, coverWidth))
                binding.titleView.text = highlight.collection.name
                val desc = highlight.highlight.desc ?: ""
                binding.descView.text = desc
                binding.descView.visibility = if (desc.isNotEmpty()) View.VISIBLE else View.GONE
                // story.index is zero-based, so index 0 is shown as chapter 1 inside the fixed
                // label.
                binding.chapterView.text = "第${highlight.story.index + 1}话"
                viewHolder.itemView.setOnClickListener(IndexedClickListener(viewHolder, highlight, 12))
            }

            is Index2TopicViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.TopicModel) {
                    return
                }
                val topic = feed.topic
                val binding = viewHolder.binding
                binding.coverView.setImageURI(ApiUrl.Image.thumbnailUrl(coverWidth, topic.coverUuid))
                binding.titleView.text = topic.name
                val desc = topic.desc
                // A null or empty topic desc hides the description; otherwise it is shown through
                // CommonUtils2.setVisibleText.
                if (!desc.isNullOrEmpty()) {
                    CommonUtils2.setVisibleText(binding.descView, 0, desc)
                } else {
                    binding.descView.visibility = View.GONE
                }
                viewHolder.itemView.setOnClickListener(MultiTypeClickListener(topic, clickCallback, viewHolder, 20))
            }

            is Index2BannerViewHolder -> {
                if (item !is ModuleRow.BannerRow) {
                    return
                }
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val indicator = binding.indicatorView
                val recyclerView = binding.bannerView
                // The banner width mode is decided again on every bind from the current window, so
                // a rotation or resize takes effect the next time the row binds.
                val bannerAdapter = viewHolder.bannerAdapter
                val context = binding.root.context
                // The window width is in pixels and is divided by density for the dp value passed
                // to isWidthClassAtLeast with 600; a 1080 px window at density 2.75 gives about
                // 392.7 dp.
                val windowSize = CommonUtils2.newContextHolder(context, context)
                val density = binding.root.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowSize.width / density
                val changed: Boolean
                // 宽屏(>= 600dp)
                if (CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)) {
                    // changed is true only when the mode actually flips, so the inner adapter is
                    // redrawn once per switch rather than on every bind.
                    if (bannerAdapter.itemWidth != bannerAdapter.wideItemWidth) {
                        bannerAdapter.itemWidth = bannerAdapter.wideItemWidth
                        changed = true
                    } else {
                        changed = false
                    }
                    // Wide mode adds 10 dp side padding and calls switchToGravitySnap; the narrow
                    // branch removes that padding and calls switchToPagerSnap.
                    recyclerView.setPadding(
                        DimenUtils.dp(10), recyclerView.paddingTop, DimenUtils.dp(10), recyclerView.paddingBottom
                    )
                    recyclerView.switchToGravitySnap()
                } else {
                    // -1 marks narrow mode for the inner adapter and is checked again below to
                    // decide whether the indicator shows.
                    if (bannerAdapter.itemWidth != -1) {
                        bannerAdapter.itemWidth = -1
                        changed = true
                    } else {
                        changed = false
                    }
                    recyclerView.setPadding(0, recyclerView.paddingTop, 0, recyclerView.paddingBottom)
                    recyclerView.switchToPagerSnap()
                }
                if (changed) {
                    recyclerView.adapter?.let { AdapterUtils.notifyAllChanged(it) }
                }
                // The callback and tracker are set before the empty check, so they are updated
                // even when this bind hides the row.
                bannerAdapter.clickCallback = clickCallback
                bannerAdapter.tracker = tracker
                val banners = item.banners
                // An empty banner list hides the row and returns before setBanners, so the inner
                // adapter keeps its previous banners and the indicator keeps its previous dots.
                if (banners.isEmpty()) {
                    viewHolder.itemView.visibility = View.GONE
                    return
                }
                viewHolder.itemView.visibility = View.VISIBLE
                bannerAdapter.setBanners(banners)
                // Dots are rebuilt from the inner adapter's item count with index 0 selected. They
                // are shown only for two or more banners in narrow mode, so a single banner or any
                // wide layout hides them.
                indicator.createIndicators(bannerAdapter.items.size, 0)
                indicator.visibility =
                    if (bannerAdapter.items.size > 1 && bannerAdapter.itemWidth == -1) View.VISIBLE else View.GONE
                // Jumps to the inner adapter's startPosition after the banners are set, so each
                // bind restarts the carousel there.
                recyclerView.scrollToPosition(bannerAdapter.startPosition)
            }

            is Index2StoryCardViewHolder -> {
                if (item !is ModuleRow.StoryCardRow) {
                    return
                }
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val context = binding.root.context
                val windowSize = CommonUtils2.newContextHolder(context, context)
                val density = binding.root.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowSize.width / density
                // Card width is DimenUtils.dp(260) on wide windows and 54 percent of the window
                // width otherwise; for example, 1080 px gives 583 after truncation.
                val itemWidth = if (CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)) {
                    DimenUtils.dp(260)
                } else {
                    (windowSize.width * 0.54f).toInt()
                }
                // Only a changed width triggers notifyAllChanged on the inner list; binding again
                // at the same width skips the redraw.
                if (viewHolder.adapter.itemWidth != itemWidth) {
                    viewHolder.adapter.itemWidth = itemWidth
                    binding.recyclerView.adapter?.let { AdapterUtils.notifyAllChanged(it) }
                }
                // Tracking data is set before the items here, while the two-row branches set their
                // items first.
                viewHolder.adapter.setTrackData(tracker)
                viewHolder.adapter.setItems(item.cards)
            }

            is Index2StoryHorizontalTwoRowsViewHolder -> {
                if (item !is ModuleRow.HorizontalTwoRowsRow) {
                    return
                }
                val adapter = viewHolder.adapter
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val context = binding.root.context
                val windowSize = CommonUtils2.newContextHolder(context, context)
                val density = binding.root.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowSize.width / density
                // Wide windows use DimenUtils.dp(400), and narrow ones use 82 percent of the
                // window width, so 1080 px gives 885. The value is kept in the inner adapter's
                // offset.
                val itemWidth = if (CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)) {
                    DimenUtils.dp(400)
                } else {
                    (windowSize.width * 0.82f).toInt()
                }
                if (adapter.offset != itemWidth) {
                    adapter.offset = itemWidth
                    binding.recyclerView.adapter?.let { AdapterUtils.notifyAllChanged(it) }
                }
                adapter.setItems(item.items)
                adapter.setTrackInfo(tracker, null, true)
            }

            is Index2AiCharacterHorizontalTwoRowsViewHolder -> {
                if (item !is ModuleRow.AiCharacterTwoRowsRow) {
                    return
                }
                val adapter = viewHolder.adapter
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val context = binding.root.context
                val windowSize = CommonUtils2.newContextHolder(context, context)
                val density = binding.root.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowSize.width / density
                // Same width rule as the story two-row branch, but stored in itemWidth, with the
                // tracker set after the items.
                val itemWidth = if (CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)) {
                    DimenUtils.dp(400)
                } else {
                    (windowSize.width * 0.82f).toInt()
                }
                if (adapter.itemWidth != itemWidth) {
                    adapter.itemWidth = itemWidth
                    binding.recyclerView.adapter?.let { AdapterUtils.notifyAllChanged(it) }
                }
                adapter.setItems(item.items)
                adapter.setTrackData(tracker)
            }

            is Index2StoryMultipleTabViewHolder -> {
                if (item !is ModuleRow.MultipleTabRow) {
                    return
                }
                val adapter = viewHolder.adapter
                // currentIndex may point past the tab list; the getOrNull calls below turn that
                // into null instead of throwing.
                val selectedIndex = item.currentIndex
                val tabs = item.tabs
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                // With no tabs, the strip is hidden but selectPage is still called with
                // currentIndex, and the list area falls into the no-tab state below.
                if (tabs.isEmpty()) {
                    binding.tabLayout.visibility = View.GONE
                } else {
                    val tabLayout = binding.tabLayout
                    tabLayout.visibility = View.VISIBLE
                    tabLayout.setupData(tabs.map { it.name })
                    // Tab names and the listener are renewed on every bind; the listener carries
                    // clickCallback, this row and the constant 14.
                    tabLayout.setOnTabClickListener(TabClickListener(clickCallback, item, 14))
                }

                val selectedTab = tabs.getOrNull(selectedIndex)
                val loadingView = binding.loadingView
                val recyclerView = binding.recyclerView
                binding.tabLayout.selectPage(selectedIndex)
                // There are three list states. With no selected tab, or an empty tab that is not
                // loading, the list is invisible and there is no spinner. A loading tab shows the
                // spinner over an invisible list. A tab with items shows the list. INVISIBLE
                // rather than GONE keeps the list's space in the layout.
                if (selectedTab == null) {
                    recyclerView.visibility = View.INVISIBLE
                    loadingView.visibility = View.GONE
                } else {
                    val items = selectedTab.items
                    if (selectedTab.loading) {
                        recyclerView.visibility = View.INVISIBLE
                        loadingView.visibility = View.VISIBLE
                    } else if (!items.isNullOrEmpty()) {
                        loadingView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        // Tracking data with the tab name is set before the items, and scrolling
                        // to 0 means every rebind or tab switch starts the list at its first item.
                        adapter.setTrackData(tracker, selectedTab.name)
                        adapter.setItems(items)
                        recyclerView.scrollToPosition(0)
                    } else {
                        recyclerView.visibility = View.INVISIBLE
                        loadingView.visibility = View.GONE
                    }
                }

                // 当前 tab 尚未加载数据时请求加载
                val currentTab = tabs.getOrNull(selectedIndex)
                // Requests a load only when the tab's items are null (not merely empty) and it is
                // neither loading nor failed, so repeated binds while a request is in flight, or
                // after a failure, do not call onTabSelected again. An empty list counts as loaded
                // and shows the empty state.
                if (currentTab != null && currentTab.items == null && !currentTab.loading && !currentTab.failed) {
                    clickCallback.onTabSelected(item, selectedIndex)
                }
            }

            is Index2StoryNormalViewHolder -> {
                if (item !is ModuleRow.StoryListRow) {
                    return
                }
                val adapter = viewHolder.adapter
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val binding = viewHolder.binding
                val context = binding.root.context
                // This branch reads the window through DimenUtils.windowSizeOf rather than
                // CommonUtils2.newContextHolder, then applies the same 600 check.
                val windowSize = DimenUtils.windowSizeOf(context)
                val density = binding.root.resources.displayMetrics.density
                val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                val widthDp = windowSize.width / density
                val isWide = CommonUtils2.isWidthClassAtLeast(windowSize.height, density, breakpoints, widthDp, 600)
                val recyclerView = binding.recyclerView
                // The layout manager is replaced only when its kind doesn't match the window: wide
                // windows get a horizontal linear list, and narrow ones get a three-column
                // vertical grid. A matching manager is left in place, which keeps its scroll
                // position across binds.
                if (isWide) {
                    if (recyclerView.layoutManager is GridLayoutManager) {
                        val manager = LinearLayoutManagerFixed(viewHolder.itemView.context, RecyclerView.HORIZONTAL, false)
                        // With recycle-on-detach enabled, the children go back to the
                        // RecyclerView's pool when the list is detached from the window, which
                        // matters because that pool comes from the shared cache.
                        manager.setRecycleChildrenOnDetach(true)
                        recyclerView.layoutManager = manager
                    }
                } else if (recyclerView.layoutManager !is GridLayoutManager) {
                    recyclerView.layoutManager =
                        GridLayoutManagerFixed(viewHolder.itemView.context, 3, RecyclerView.VERTICAL, false)
                }
                adapter.setItems(item.items)
                adapter.setTrackInfo(tracker, null, true)
            }

            is Index2StoryNormalChildViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.StoryModel) {
                    return
                }
                // Normal child cells delegate to the holder's bind, the same way as the waterfall
                // story cells.
                viewHolder.bind(feed.composite, coverWidth, ParamsBuilder(moduleInfo, item.moduleName))
            }

            is Index2StorySubscriptionChildViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.StoryModel) {
                    return
                }
                val storyComposite = feed.composite
                val tracker = ParamsBuilder(moduleInfo, item.moduleName)
                val collection = storyComposite.collection
                // Availability is applied again on every bind, including resetting the alpha to
                // 1.0 for available collections, so a recycled holder never keeps a faded look.
                val unavailable = collection.isUnavailable
                val binding = viewHolder.binding
                val unavailableView = binding.unavailableView
                val newBadgeView = binding.newBadgeView
                val tagView = binding.tagView
                // 不可用时除封面外的内容半透明，角标隐藏
                for (view in binding.rootView.children) {
                    // Only the direct children of rootView are walked. coverLayout keeps its
                    // alpha, newBadgeView drops to 0 so it vanishes without a visibility change,
                    // and every other child drops to 0.3; all return to 1.0 when the collection is
                    // available.
                    if (view.id != binding.coverLayout.id) {
                        if (view.id == newBadgeView.id) {
                            view.alpha = if (unavailable) 0.0f else 1.0f
                            continue
                        }
                        view.alpha = if (unavailable) 0.3f else 1.0f
                    }
                }
                unavailableView.visibility = if (unavailable) View.VISIBLE else View.GONE
                val unavailableText = collection.restrictionMessage
                val coverColor = collection.coverDominantColor
                unavailableView.text = unavailableText
                binding.coverView.setImageURI(ApiUrl.Image.getImageUrl(collection.coverUuid, coverWidth))
                binding.titleView.text = collection.name
                binding.titleView.setTextColor(
                    ContextCompat.getColor(binding.titleView.context, ThemeR.color.theme_text_80)
                )

                // The info line is the count text, followed by " | " and the progress text only
                // when progress is non-empty; a null or empty progress leaves just the count.
                val builder = StringBuilder(storyComposite.getCollectionCountText())
                val updateText = storyComposite.getProgressText()
                if (!updateText.isNullOrEmpty()) {
                    builder.append(" | ")
                    builder.append(updateText)
                }
                binding.infoView.text = builder.toString()

                val tagText = storyComposite.getStoryTypeName()
                if (!tagText.isNullOrEmpty()) {
                    CommonUtils2.setVisibleText(tagView, 0, tagText)
                    // The chip background is a shape tinted with the cover's dominant color, built
                    // with DimenUtils.dpF(8.0f) as its first argument.
                    tagView.background = UiHelper.createTintedShapeDrawable(DimenUtils.dpF(8.0f), coverColor)
                } else {
                    tagView.visibility = View.GONE
                }

                val percent = storyComposite.xstory?.collectionReadPercent
                // The new badge needs pending updates and a read percent other than 100, and a
                // null percent counts as not fully read. A count of 2 with percent 100 hides it, a
                // count of 2 with null shows it, and a count of 0 hides it.
                if (storyComposite.subscribeCollectionUpdateCount > 0 && (percent == null || percent != 100)) {
                    newBadgeView.visibility = View.VISIBLE
                    newBadgeView.setBackgroundColor(UiHelper.adjustHexColor(coverColor))
                } else {
                    newBadgeView.visibility = View.GONE
                }
                if (storyComposite.subscribeCollectionUpdateCount > 0) {
                    binding.updateCountView.text = App.getContext()
                        .getString(R.string.story_count_to_be_continue_format2, storyComposite.subscribeCollectionUpdateCount)
                }

                // Same tracking and exposure setup as the vertical story cell, using this row's
                // module name.
                tracker.putCollectionStory(collection, storyComposite.story, viewHolder.bindingAdapterPosition)
                ProfileNavigator.bind(binding.trackEventView, tracker)
                // This ClickDispatcher takes the story, the callback, the tracker and the holder,
                // while the vertical cell's ClickDispatcher takes the tracker, the holder, the
                // story and a constant.
                viewHolder.itemView.setOnClickListener(
                    ClickDispatcher(storyComposite, clickCallback, tracker, viewHolder)
                )
            }

            is Index2StorySubscriptionChildAdGMViewHolder -> {
                if (item !is ModuleRow.FeedCell) {
                    return
                }
                val feed = item.feed
                if (feed !is FeedItem4.AdModel) {
                    return
                }
                val adData = feed.feedAdComposite
                // Follows the waterfall ad flow, but with 1 as the close action's last argument, a
                // TaggedCallback for events and a different constant on the close listener.
                val closeCallback = Index2AdapterRefreshAction(this, item, 1)
                val binding = viewHolder.binding
                val feedAd = adData.nativeAd
                // As in the waterfall ad, a null mediationManager hides the cell before anything
                // is registered.
                if (feedAd.mediationManager == null) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                AdViewHelper.removeExtraChildren(binding.rootView)
                val adUnitId = adData.adCodeId
                val requestId = adData.adPlace
                val extraMap = adData.infoMap
                val adView = feedAd.adView
                val clickViews = ArrayList<View>()
                val eventCallback = TaggedCallback(feedAd, adData, viewHolder, 29)
                binding.adTitleView.text = adData.getDisplaySource()
                val desc = adData.getDisplayTitle()
                if (desc.isNotEmpty()) {
                    CommonUtils2.setVisibleText(binding.adDescView, 0, desc)
                } else {
                    binding.adDescView.visibility = View.GONE
                }
                binding.adCloseView.setOnClickListener(MultiTypeClickListener(viewHolder, closeCallback, 16))
                AdViewHelper.showShakeIcon(adData.sdkName, adData.adInfo, binding.adShakeView, false)
                binding.adChannelView.setImageResource(AdViewHelper.getBannerIconRes(adData.sdkName))
                // Same either/or display as the waterfall ad: the supplied adView in mediaLayout,
                // or a 3:4 resized image in adImageView.
                if (adView != null) {
                    clickViews.add(binding.mediaLayout)
                    binding.adImageView.visibility = View.GONE
                    binding.mediaLayout.visibility = View.VISIBLE
                    AdViewHelper.attachAdView(binding.mediaLayout, adView)
                } else {
                    clickViews.add(binding.adImageView)
                    binding.adImageView.visibility = View.VISIBLE
                    val imageUrl = adData.adImage?.imageUrl
                    val uri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                    val request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(ResizeOptions(coverWidth, (coverWidth / 0.75f).toInt()))
                        .build()
                    binding.adImageView.setImageRequest(request)
                    binding.mediaLayout.visibility = View.GONE
                    AdViewHelper.attachAdView(binding.mediaLayout, null)
                }
                // Registration again comes last, once the click views have their final visibility.
                feedAd.registerViewForInteraction(
                    binding.rootView, clickViews, listOf(binding.actionView), null, null,
                    JsonDataPayload(adUnitId, requestId, extraMap, eventCallback)
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, so a holder recycled into a staggered grid gets the right span
        // even if its params came from an earlier layout.
        val layoutParams = holder.itemView.layoutParams
        // Applies only under a StaggeredGridLayoutManager; under other managers the params are
        // left untouched.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // Ten holder types, the unsupported placeholder included, span every column. The
            // waterfall story, waterfall ad, AI character waterfall, topic, highlight, normal
            // child and both subscription child holders take a single column.
            layoutParams.isFullSpan =
                holder is UnsupportedViewHolder
                        || holder is Index2TitleViewHolder
                        || holder is Index2DailySadViewHolder
                        || holder is Index2BannerViewHolder
                        || holder is Index2StoryCardViewHolder
                        || holder is Index2StoryHorizontalTwoRowsViewHolder
                        || holder is Index2AiCharacterHorizontalTwoRowsViewHolder
                        || holder is Index2StoryMultipleTabViewHolder
                        || holder is Index2StoryNormalViewHolder
                        || holder is Index2StoryVerticalViewHolder
        }
    }

    /**
     * Declared final, so subclasses cannot override it; the base reset runs first, then
     * dataChangedCallback, so listeners see the state after the reset.
     */
    final override fun resetSession() {
        super.resetSession()
        dataChangedCallback?.invoke()
    }

    class Index2ItemDiffCallback : DiffUtil.ItemCallback<ModuleRow>() {
        override fun areItemsTheSame(oldItem: ModuleRow, newItem: ModuleRow): Boolean {
            // Identity comes from key() alone: two rows with equal keys are treated as the same
            // item, moved or changed, so keys need to differ between rows in one list.
            return oldItem.key() == newItem.key()
        }

        override fun areContentsTheSame(oldItem: ModuleRow, newItem: ModuleRow): Boolean {
            // 广告不做内容比较
            val isAdObject = oldItem is ModuleRow.FeedCell && oldItem.feed is FeedItem4.AdModel
                || newItem is ModuleRow.FeedCell && newItem.feed is FeedItem4.AdModel
            // An ad cell on either side is always reported as changed, so the diff always rebinds
            // it, and the ad views are registered again.
            if (isAdObject) {
                return false
            }

            // Every other pair relies on equals, so a row whose equals ignores a field will not
            // rebind when only that field changes.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: ModuleRow, newItem: ModuleRow): Any? {
            // A PartialUpdateRow pair or a MultipleTabRow pair gets the payload 13, so those
            // changes reach bindItem with a non-empty payload list.
            if (oldItem is PartialUpdateRow && newItem is PartialUpdateRow
                || oldItem is ModuleRow.MultipleTabRow && newItem is ModuleRow.MultipleTabRow
            ) {
                return 13
            }
            // Any other pair returns null, which RecyclerView treats as a change with no payload.
            return null
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
