/*
 * Drives the home index list: each row is a header, a single entry of a module, or a whole module
 * composite, and it is mapped to a layout resource id that serves as its view type.
 * onCreateViewHolder and the payload form of onBindViewHolder switch on those same ids to build
 * and fill the matching holder. Several module holders get a nested RecycledViewPool from a lazily
 * created cache. Subclasses handle any other type through the three abstract methods. User changes
 * go through checkUserUpdate, which stores the map and notifies with payload 3; binding then
 * updates holders inside the lifecycle scope captured when the adapter is attached.
 */
package com.velvoto.crucio.ui.index.adapter

import analytics2.withSubTitle
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.ui.index.adapter.banner.IndexModuleBannerViewHolder
import com.velvoto.crucio.ui.index.adapter.dailysad.IndexModuleDailySadViewHolder
import com.velvoto.crucio.ui.index.adapter.entrance.IndexModuleEntranceViewHolder
import com.velvoto.crucio.ui.index.adapter.storycard.IndexModuleStoryCardViewHolder
import com.velvoto.crucio.ui.index.adapter.storyhorizontal.IndexModuleStoryHorizontalViewHolder
import com.velvoto.crucio.ui.index.adapter.storyhorizontallarge.IndexModuleStoryHorizontalLargeViewHolder
import com.velvoto.crucio.ui.index.adapter.storyhorizontaltworows.IndexModuleStoryHorizontalTwoRowsViewHolder
import com.velvoto.crucio.ui.index.adapter.storyloop.IndexModuleStoryLoopViewHolder
import com.velvoto.crucio.ui.index.adapter.storymultipletab.IndexModuleStoryMultipleTabViewHolder
import com.velvoto.crucio.ui.index.adapter.storyvertical.IndexModuleStoryVerticalViewHolder
import com.velvoto.crucio.ui.index.adapter.storywaterfall.IndexModuleStoryWaterfallAdGMViewHolder
import com.velvoto.crucio.ui.index.adapter.storywaterfall.IndexModuleStoryWaterfallViewHolder
import com.velvoto.crucio.ui.index.adapter.title.IndexModuleTitleViewHolder
import com.velvoto.crucio.ui.index.adapter.topic.IndexModuleTopicViewHolder
import unnamed.ColorLuminance as ColorParser
import com.velvoto.crucio.recycler.paging.PageLoader3 as ItemContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import model.ItemModel
import app.recycler.RecycledViewPoolCache as RecyclerPoolCache
import unnamed.UserBean as UserProfile

/**
 * 首页模块Adapter基类
 *
 */

abstract class IndexBaseAdapter(val clickCallback: ClickCallback) : PageRecyclerAdapter3<IndexAdapter, RecyclerView.ViewHolder>() {
    /**
     * Returned as is by createConcatConfig, so every instance hands out the shared
     * PageLoaderAdapter.defaultConfig.
     */
    private val concatConfig = PageLoaderAdapter.defaultConfig

    /**
     * Passed by value into the story card, horizontal and horizontal-large holders when they are
     * created, so assigning it later does not reach holders that already exist.
     */
    var pageLoadListener: ((ItemContext<ItemModel>, IndexModuleComposite) -> Unit)? = null
    /**
     * Handed only to multiple-tab holders at creation time, so it must be set before the first
     * such holder is built.
     */
    var fetchDataListener: ((IndexModuleComposite) -> Unit)? = null
    /**
     * Written only by checkUserUpdate, and only when at least one row was marked for refresh. A
     * null value makes payload-3 binds do nothing.
     */
    var userProfiles: Map<String, UserProfile>? = null

    /**
     * RecyclerView所在LifecycleOwner的协程作用域
     */
    private var viewLifecycleScope: LifecycleCoroutineScope? = null
    /**
     * IndexAdapter的RecyclerPool缓存
     */
    private var poolCacheLazy: Lazy<RecyclerPoolCache> = lazy { RecyclerPoolCache() }
    /**
     * The first read creates the cache (the default, or one set through setPoolCacheLazy); after
     * that the same instance is used for every pooled view type.
     */
    val poolCache: RecyclerPoolCache get() = poolCacheLazy.value

    /**
     * A null argument keeps the current Lazy. Swapping after pooled holders exist does not move
     * those holders, because they already received pools from the earlier cache.
     */
    fun setPoolCacheLazy(poolCacheLazy: Lazy<RecyclerPoolCache>?) {
        poolCacheLazy?.let { this.poolCacheLazy = it }
    }

    /**
     * Supplies the shared configuration captured in concatConfig instead of building a new one on
     * each call.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Layout ids double as view types. Values returned by resolveCustomViewType reach the custom
     * create and bind paths only if they differ from every layout id handled in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is IndexAdapter.IndexHeaderItem -> {
                // Header rows always use the title layout, whatever module they belong to.
                R.layout.viewholder_index_module_title
            }
            is IndexAdapter.IndexModuleAdapterItem -> {
                // Per-entry items: the layout depends on the module type and, for some types, on
                // the kind of model inside the item.
                when (item.composite.type) {
                    IndexModuleComposite.Type.DAILY_SAD -> {
                        R.layout.viewholder_index_module_daily_sad
                    }
                    IndexModuleComposite.Type.TOPIC -> {
                        R.layout.viewholder_index_module_topic
                    }
                    IndexModuleComposite.Type.STORY_VERTICAL -> {
                        // A STORY_VERTICAL entry whose model is not a story falls back to the
                        // unknown layout. That id is not handled in onCreateViewHolder, so it goes
                        // on to the custom create and bind methods.
                        if (item.model is ItemModel.StoryModel) {
                            R.layout.viewholder_index_module_story_vertical
                        } else {
                            R.layout.viewholder_unknown
                        }
                    }
                    IndexModuleComposite.Type.STORY_WATERFALL -> {
                        // In a waterfall module an ad entry and a story entry share the module but
                        // get different layouts, and therefore different holders.
                        when (item.model) {
                            is ItemModel.AdModel -> R.layout.viewholder_index_module_story_waterfall_ad
                            is ItemModel.StoryModel -> R.layout.viewholder_index_module_story_waterfall
                            else -> R.layout.viewholder_unknown
                        }
                    }
                    else -> resolveCustomViewType(item)
                }
            }
            is IndexAdapter.CompositeItem -> {
                // Composite rows: one row shows the whole module, so only the module type is
                // consulted.
                when (item.composite.type) {
                    IndexModuleComposite.Type.BANNER -> {
                        R.layout.viewholder_index_module_banner
                    }
                    IndexModuleComposite.Type.ENTRANCE -> {
                        R.layout.viewholder_index_module_entrance
                    }
                    IndexModuleComposite.Type.STORY_CARD -> {
                        R.layout.viewholder_index_module_story_card
                    }
                    IndexModuleComposite.Type.STORY_HORIZONTAL -> {
                        R.layout.viewholder_index_module_story_horizontal
                    }
                    IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE ->
                        R.layout.viewholder_index_module_story_horizontal_large
                    IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS ->
                        R.layout.viewholder_index_module_story_horizontal_two_rows
                    IndexModuleComposite.Type.STORY_LOOP -> {
                        R.layout.viewholder_index_module_story_loop
                    }
                    IndexModuleComposite.Type.STORY_MULTIPLE_TAB -> {
                        R.layout.viewholder_index_module_story_multiple_tab
                    }
                    else -> resolveCustomViewType(item)
                }
            }
            else -> R.layout.viewholder_unknown
        }
    }

    /**
     * Holders whose users are refreshed with payload 3 run their updates in the coroutine scope
     * stored here.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scope stays null when no lifecycle owner is found on the view tree; payload-3
        // updates are then skipped.
        viewLifecycleScope = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope
    }

    /**
     * The adapter is leaving this RecyclerView, so the lifecycle scope captured from its view tree
     * is dropped below.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing it keeps later payload-3 binds from launching work in the scope of a view tree
        // the adapter has left.
        viewLifecycleScope = null
    }

    /**
     * 检查模块内的用户更新
     */
    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        // The scan runs on the caller's (main) context, so items and story data are only touched
        // there, like the notify calls below.
        val indexList = run {
            // A set, so an index is recorded at most once.
            val list = mutableSetOf<Int>()
            // Walks the whole item list each call; header rows are never marked.
            items.forEachIndexed { index, item ->
                if (item is IndexAdapter.IndexModuleAdapterItem) {
                    // Vertical story entries are marked only when replaceAuthors returns true.
                    // Their bind branch ignores payloads, so payload 3 rebinds them in full with
                    // the replaced authors.
                    if (item.composite.type == IndexModuleComposite.Type.STORY_VERTICAL) {
                        (item.model as? ItemModel.StoryModel)?.storyComposite?.replaceAuthors(users)
                            ?.takeIf { it }
                            ?.run {
                                list.add(index)
                            }
                    }
                } else if (item is IndexAdapter.CompositeItem) {
                    // Composite rows of the types in storyTypes are marked whether or not their
                    // users changed; their holders do that check themselves when given payload 3.
                    if (storyTypes.contains(item.composite.type)) {
                        list.add(index)
                    }
                }
            }
            // The set of marked adapter positions becomes indexList.
            return@run list
        }

        // Example: items are a header, a vertical story whose author appears in users, and a
        // STORY_CARD composite. indexList is {1, 2}; userProfiles becomes users, then
        // notifyItemChanged(1, 3) and notifyItemChanged(2, 3) are posted.
        if (indexList.isNotEmpty()) {
            // Stored before notifying so that the binds triggered by the payload read the new map.
            userProfiles = users

            indexList.forEach {
                // Payload 3 is the value the story card, horizontal-large and two-rows bind
                // branches test for.
                notifyItemChanged(it, 3)
            }
        }
    }

    /**
     * Must return a view type for module types not mapped here. Its result is routed to
     * onCreateCustomViewHolder and onBindCustomViewHolder only when it is not one of the layout
     * ids handled in onCreateViewHolder.
     */
    abstract fun resolveCustomViewType(item: IndexAdapter): Int

    /**
     * Receives every holder whose view type has no branch in onBindViewHolder, including the
     * unknown layout, together with the full payload list.
     */
    abstract fun onBindCustomViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    )

    /**
     * Builds holders for every view type without a branch in onCreateViewHolder, including
     * viewholder_unknown.
     */
    abstract fun onCreateCustomViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): RecyclerView.ViewHolder

    /**
     * Pooled module types receive the RecycledViewPool that poolCache returns for their own view
     * type. The vertical, daily, topic, title and waterfall holders are created without one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.viewholder_index_module_banner -> {
                // Banner holders are built with the pool that poolCache keeps for the banner view
                // type.
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                IndexModuleBannerViewHolder.create(parent, cachedPool)
            }
            R.layout.viewholder_index_module_story_card -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                // The story card, horizontal-large and horizontal holders also receive the current
                // pageLoadListener.
                IndexModuleStoryCardViewHolder.create(parent, pageLoadListener, cachedPool)
            }
            R.layout.viewholder_index_module_story_horizontal_large -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                IndexModuleStoryHorizontalLargeViewHolder.create(parent, pageLoadListener, cachedPool)
            }
            R.layout.viewholder_index_module_entrance -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                IndexModuleEntranceViewHolder.create(parent, cachedPool)
            }
            R.layout.viewholder_index_module_story_horizontal -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                IndexModuleStoryHorizontalViewHolder.create(parent, pageLoadListener, cachedPool)
            }
            R.layout.viewholder_index_module_story_horizontal_two_rows -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                // Two-row holders get a pool but no listener.
                IndexModuleStoryHorizontalTwoRowsViewHolder.create(parent, cachedPool)
            }
            R.layout.viewholder_index_module_story_vertical -> IndexModuleStoryVerticalViewHolder.create(parent)
            R.layout.viewholder_index_module_daily_sad -> IndexModuleDailySadViewHolder.create(parent)
            R.layout.viewholder_index_module_story_loop -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                IndexModuleStoryLoopViewHolder.create(parent, cachedPool)
            }
            R.layout.viewholder_index_module_topic -> IndexModuleTopicViewHolder.create(parent)
            R.layout.viewholder_index_module_story_multiple_tab -> {
                val cachedPool = poolCache.getRecycledViewPool(viewType)
                // Multiple-tab holders receive the current fetchDataListener as well as their
                // pool.
                IndexModuleStoryMultipleTabViewHolder.create(parent, fetchDataListener, cachedPool)
            }
            R.layout.viewholder_index_module_title -> IndexModuleTitleViewHolder.create(parent)
            R.layout.viewholder_index_module_story_waterfall -> IndexModuleStoryWaterfallViewHolder.create(parent)
            R.layout.viewholder_index_module_story_waterfall_ad -> IndexModuleStoryWaterfallAdGMViewHolder.create(parent)
            else -> onCreateCustomViewHolder(viewType, parent)
        }
    }

    /**
     * Left empty: all binding happens in the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Lets the base class handle the bind before the module-specific branches.
        super.onBindViewHolder(holder, position, payloads)

        // itemViewType equals the id returned by getItemViewType, so the casts of items[position]
        // below rely on that mapping staying in step.
        when (holder.itemViewType) {
            R.layout.viewholder_index_module_banner -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    (holder as IndexModuleBannerViewHolder).bindModule(
                        it.composite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            R.layout.viewholder_index_module_story_card -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    // Empty payloads mean a full bind. Payload 3 only refreshes users, and any
                    // other payload, such as the Unit sent by refreshModule, leaves this holder
                    // unchanged.
                    if (payloads.isEmpty()) {
                        (holder as IndexModuleStoryCardViewHolder).bind(
                            it.composite,
                            getTrackData().withSubTitle(it.composite.indexModule.name),
                            clickCallback
                        )
                    } else if (payloads.firstOrNull() == 3) {
                        // Nothing happens when no profiles are stored or no lifecycle scope was
                        // captured.
                        userProfiles?.let { userMap ->
                            viewLifecycleScope?.launch {
                                (holder as IndexModuleStoryCardViewHolder).checkUserUpdate(userMap)
                            }
                        }
                    }
                }
            }
            R.layout.viewholder_index_module_story_horizontal_large -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    // Same rule as the story card: a full bind on empty payloads, and only payload
                    // 3 refreshes users, through updateUsers.
                    if (payloads.isEmpty()) {
                        (holder as IndexModuleStoryHorizontalLargeViewHolder).bind(
                            it.composite,
                            getTrackData().withSubTitle(it.composite.indexModule.name),
                            clickCallback
                        )
                    } else if (payloads.firstOrNull() == 3) {
                        userProfiles?.let { userMap ->
                            viewLifecycleScope?.launch {
                                (holder as IndexModuleStoryHorizontalLargeViewHolder).updateUsers(userMap)
                            }
                        }
                    }
                }
            }
            // Entrance, horizontal and loop branches ignore payloads, so any notify, including
            // refreshModule's, rebinds them in full.
            R.layout.viewholder_index_module_entrance -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    (holder as IndexModuleEntranceViewHolder).bind(
                        it.composite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            R.layout.viewholder_index_module_story_horizontal -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    (holder as IndexModuleStoryHorizontalViewHolder).bind(
                        it.composite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            R.layout.viewholder_index_module_story_horizontal_two_rows -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    // Two-row modules follow the same payload rule, checking users through
                    // checkUserUpdate.
                    if (payloads.isEmpty()) {
                        (holder as IndexModuleStoryHorizontalTwoRowsViewHolder).bind(
                            it.composite,
                            getTrackData().withSubTitle(it.composite.indexModule.name),
                            clickCallback
                        )
                    } else if (payloads.firstOrNull() == 3) {
                        userProfiles?.let { userMap ->
                            viewLifecycleScope?.launch {
                                (holder as IndexModuleStoryHorizontalTwoRowsViewHolder).checkUserUpdate(userMap)
                            }
                        }
                    }
                }
            }
            // getItemViewType picks this layout only for story models, which makes the cast to
            // StoryModel hold. The module name is added to the track data.
            R.layout.viewholder_index_module_story_vertical -> {
                (items[position] as IndexAdapter.IndexModuleAdapterItem).let {
                    (holder as IndexModuleStoryVerticalViewHolder).bind(
                        (it.model as ItemModel.StoryModel).storyComposite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            R.layout.viewholder_index_module_story_loop -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    (holder as IndexModuleStoryLoopViewHolder).bindModule(
                        it.composite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            // Daily entries are bound from the DailySad model with the module name added as
            // subtitle.
            R.layout.viewholder_index_module_daily_sad -> {
                (items[position] as IndexAdapter.IndexModuleAdapterItem).let {
                    (holder as IndexModuleDailySadViewHolder).bind(
                        (it.model as ItemModel.DailySad),
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            // Topic entries bind only the topic and the callback, without track data.
            R.layout.viewholder_index_module_topic -> {
                (items[position] as IndexAdapter.IndexModuleAdapterItem).let {
                    (holder as IndexModuleTopicViewHolder).bind(
                        (it.model as ItemModel.TopicModel).topic,
                        clickCallback
                    )
                }
            }
            // Any non-empty payload, including refreshModule's Unit and payload 3, rebinds only
            // the stories through bindStories, not the whole composite.
            R.layout.viewholder_index_module_story_multiple_tab -> {
                (items[position] as IndexAdapter.CompositeItem).let {
                    if (payloads.isEmpty()) {
                        (holder as IndexModuleStoryMultipleTabViewHolder).bindComposite(
                            it.composite,
                            getTrackData().withSubTitle(it.composite.indexModule.name),
                            clickCallback
                        )
                    } else {
                        // The module name becomes the subtitle of the track data for the stories.
                        val title = it.composite.indexModule.name
                        (holder as IndexModuleStoryMultipleTabViewHolder).bindStories(it.composite, getTrackData().withSubTitle(title))
                    }
                }
            }
            // Waterfall story entries bind the story composite with the module name added to the
            // track data.
            R.layout.viewholder_index_module_story_waterfall -> {
                (items[position] as IndexAdapter.IndexModuleAdapterItem).let {
                    (holder as IndexModuleStoryWaterfallViewHolder).bind(
                        (it.model as ItemModel.StoryModel).storyComposite,
                        getTrackData().withSubTitle(it.composite.indexModule.name),
                        clickCallback
                    )
                }
            }
            // The ad holder gets a callback that removes this row's item from the adapter through
            // removeItem.
            R.layout.viewholder_index_module_story_waterfall_ad -> {
                (items[position] as IndexAdapter.IndexModuleAdapterItem).let {
                    (holder as IndexModuleStoryWaterfallAdGMViewHolder).bind((it.model as ItemModel.AdModel).ad) { removeItem(it) }
                }
            }
            // Header rows bind the header item itself with the click callback.
            R.layout.viewholder_index_module_title -> {
                (items[position] as IndexAdapter.IndexHeaderItem).let {
                    (holder as IndexModuleTitleViewHolder).bind(it, clickCallback)
                }
            }
            else -> {
                // Reached for custom view types and for viewholder_unknown.
                onBindCustomViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * 刷新某个Module
     */
    fun refreshModule(indexModuleComposite: IndexModuleComposite) {
        // Stays -1 when no composite row matches, and nothing is notified.
        var position = -1
        // Only CompositeItem rows are compared, by module uuid. The loop does not stop early, so
        // with duplicate uuids the last match wins.
        items.forEachIndexed { index, item ->
            if (item is IndexAdapter.CompositeItem && item.composite.indexModule.uuid == indexModuleComposite.indexModule.uuid) {
                position = index
            }
        }

        if (position != -1) {
            // The Unit payload is non-empty, so branches that test for payloads treat it as a
            // partial update: multiple-tab rebinds its stories, while card, horizontal-large and
            // two-rows do nothing.
            notifyItemChanged(position, Unit)
        }
    }

    /**
     * 删除某个item
     */
    @Synchronized
    open fun removeItem(value: IndexAdapter) {
        // Removes the first equal item; the whole list is then redrawn. It locks on the adapter
        // instance.
        if (items.remove(value)) {
            notifyDataSetChanged()
        }
    }

    fun removeCollectionItem(collectionUuid: String) {
        // Finds the first per-entry story item whose collection uuid matches; only that one item
        // is removed even if more match.
        val removing = items.find { it is IndexAdapter.IndexModuleAdapterItem && it.model is ItemModel.StoryModel && it.model.storyComposite.collection.uuid == collectionUuid }
        // A missing match or a failed removal leaves the list as it is and posts no notification.
        if (removing != null && items.remove(removing)) {
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Composite types that checkUserUpdate always marks for payload-3 refresh; these are the
         * three holders whose bind branch handles payload 3.
         */
        private val storyTypes = listOf(
            IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
            IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
            IndexModuleComposite.Type.STORY_CARD
        )

        /**
         * 返回调整后的颜色
         *
         * 按饱和度和亮度微调后，再叠加一层半透明的灰色
         */
        fun adjustCoverColor(coverDominantColor: String?): Int {
            // The input is expected without a leading '#'. Null becomes black ("000000"), which
            // then takes the dark branch below.
            val color = ColorParser.parseColor(("#${coverDominantColor ?: "000000"}"))
            val hsv = FloatArray(3)
            // hsv holds hue, saturation and value, each of the last two between 0 and 1.
            Color.colorToHSV(color, hsv)

            var saturation = hsv[1].toDouble()
            var brightness = hsv[2].toDouble()
            // Example: white has saturation 0 and brightness 1, so it becomes 0.06 and 0.9. Values
            // only grow when below 0.2 and only shrink when above 0.8, so they stay within 0 to 1.
            if (saturation < 0.2 && brightness > 0.8) {
                saturation += 0.06
                brightness -= 0.1
            } else if (saturation < 0.2 && brightness < 0.2) {
                saturation += 0.06
                brightness += 0.1
            } else if (saturation > 0.8 && brightness > 0.8) {
                saturation -= 0.06
                brightness -= 0.1
            } else if (saturation > 0.8 && brightness < 0.2) {
                saturation -= 0.06
                brightness += 0.1
            } else if (saturation in 0.2..0.8 && brightness < 0.2) {
                brightness += 0.1
            }

            hsv[1] = saturation.toFloat()
            hsv[2] = brightness.toFloat()

            // HSVToColor rebuilds the color from the adjusted values and returns it fully opaque.
            val colorInt = Color.HSVToColor(hsv)
            // Draws the constant gray layer over the opaque adjusted color, so the result is
            // opaque as well.
            return ColorUtils.compositeColors(0x1AABB3A7, colorInt)
        }
    }
}
