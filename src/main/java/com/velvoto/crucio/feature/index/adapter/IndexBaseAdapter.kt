/*
 * Builds the rows of a paged index feed by turning each item into a layout id, creating a view
 * holder for that id, and binding it from the item's module composite and model. Rows this base
 * adapter does not know are handed to a subclass through the abstract hooks, which must return
 * view types that do not clash with the layout ids used here. User refreshes take two steps.
 * checkUserUpdate finds the affected positions, stores the user map and notifies with payload 3.
 * The payload bind then launches each card holder's own update on the lifecycle scope taken when
 * the adapter was attached. Click, tab and pool settings are passed into holders when they are
 * created, so they should be set before the list first lays out.
 */
package com.velvoto.crucio.feature.index.adapter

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
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.BANNER
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.DAILY_SAD
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.ENTRANCE
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_CARD
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_HORIZONTAL
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_LOOP
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_MULTIPLE_TAB
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_VERTICAL
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.STORY_WATERFALL
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite.Type.TOPIC
import com.velvoto.crucio.feature.index.adapter.aiCharacter.IndexModuleAiCharacterWaterfallViewHolder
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
import analytics2.withSubTitle
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import com.velvoto.crucio.recycler.paging.PageLoader3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ColorLuminance as ColorParser
import com.velvoto.crucio.ui.index.adapter.ClickCallback as IndexModuleClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexAdapter as IndexItem
import app.recycler.RecycledViewPoolCache as ViewPoolCache
import model.ItemModel
import unnamed.UserBean as CharacterBean

/**
 * clickCallback is passed to nearly every built-in holder's bind, and it is public so subclasses
 * can pass it to their custom holders too.
 */
abstract class IndexBaseAdapter(
    val clickCallback: IndexModuleClickCallback,
) : PageRecyclerAdapter3<IndexItem, RecyclerView.ViewHolder>() {
    /**
     * Handed to the story card, horizontal and large holders at creation. Kotlin passes the
     * current lambda value, so holders created before setCardClickListener keep the old value,
     * which may be null.
     */
    private var cardClickListener: ((PageLoader3<ItemModel>, IndexModuleComposite) -> Unit)? = null
    /**
     * Passed only to the multiple-tab holder when it is created, with the same timing rule as
     * cardClickListener.
     */
    private var tabChangeListener: ((IndexModuleComposite) -> Unit)? = null
    /**
     * Set on attach and cleared on detach. While it is null, payload-3 user updates are dropped
     * without any error.
     */
    private var lifecycleScope: LifecycleCoroutineScope? = null
    /**
     * Created on first use unless setViewPool swaps in a shared delegate first. Holders with
     * nested lists draw their pool from here.
     */
    private var lazyViewPool: Lazy<ViewPoolCache> = lazy { ViewPoolCache() }
    /**
     * Holds the most recent map that changed at least one row. It is read when the payload bind
     * runs, not when the notification is posted.
     */
    private var updatedUsers: Map<String, CharacterBean>? = null
    /**
     * Read once when the adapter is built and returned as-is by createConcatConfig.
     */
    private val concatConfig = PageLoaderAdapter.defaultConfig

    /**
     * Called from getItemViewType for any module type that has no fixed layout. The value returned
     * comes back as viewType in createCustomViewHolder.
     */
    abstract fun getCustomItemViewType(item: IndexItem): Int

    abstract fun createCustomViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Receives the full payload list, so a subclass can tell a partial update apart from a full
     * bind by checking whether the list is empty.
     */
    abstract fun bindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>)

    /**
     * Only used as the spanCount given to AI character waterfall holders.
     */
    abstract fun getWaterfallColumnCount(): Int

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Suspends only because the caller may be a coroutine. The body never switches dispatcher.
     */
    suspend fun checkUserUpdate(users: Map<String, CharacterBean>) {
        // The scan runs on the calling context, so items and story data are only touched there.
        // It yields a set of positions, and the notifications are posted afterwards.
        val positionStarts = run {
            // withIndex keeps each item's position so that the notifications target the same rows
            // that were scanned.
            return@run items.withIndex()
                .toList()
                .mapNotNull {
                    val item = it.value
                    val index = it.index

                    if (item is IndexItem.IndexModuleAdapterItem) {
                        val module = item.composite
                        if (module.type == Type.STORY_VERTICAL) {
                            // A STORY_VERTICAL row whose model is not a StoryModel is skipped.
                            // getItemViewType already shows such rows as item_unsupported.
                            val data = item.model as? ItemModel.StoryModel ?: return@mapNotNull null
                            // replaceAuthors changes the story composite in place and reports
                            // whether anything changed. The later full rebind of that row reads
                            // the changed composite.
                            val updated = data.storyComposite.replaceAuthors(users)
                            return@mapNotNull if (updated) index else null
                        }
                        return@mapNotNull null
                    }

                    if (item is IndexItem.CompositeItem) {
                        val type = item.composite.type
                        // Card-like composites are always included, without checking them against
                        // users. Their holders decide what changed once the payload arrives.
                        // Example: for the items [header, vertical story whose authors changed,
                        // banner, story card], this gives {1, 3}, because a banner is not in
                        // highlightTypes.
                        return@mapNotNull if (highlightTypes.contains(type)) index else null
                    }

                    return@mapNotNull null
                }
                .toSet()
        }

        // When no row matches, the earlier updatedUsers map is kept and nothing is notified.
        if (positionStarts.isNotEmpty()) {
            updatedUsers = users
            positionStarts.forEach {
                // Payload 3 is the marker that onBindViewHolder checks. Vertical story rows ignore
                // payloads, so for them it causes a full rebind.
                notifyItemChanged(it, 3)
            }
        }
    }

    fun setCardClickListener(listener: (PageLoader3<ItemModel>, IndexModuleComposite) -> Unit) {
        cardClickListener = listener
    }

    fun setTabChangeListener(listener: (IndexModuleComposite) -> Unit) {
        tabChangeListener = listener
    }

    /**
     * Passing null keeps the current pool, so a shared pool cannot be reset to a private one
     * through this method.
     */
    fun setViewPool(delegate: Lazy<ViewPoolCache>?) {
        if (delegate != null) {
            lazyViewPool = delegate
        }
    }

    /**
     * Reading value creates the pool on first access, so the first holder that needs a pool
     * triggers its creation.
     */
    fun getViewPool(): ViewPoolCache {
        return lazyViewPool.value
    }

    fun notifyModuleChanged(module: IndexModuleComposite) {
        // Only CompositeItem rows are matched, by the uuid of their index module. If several rows
        // share that uuid, the last one is refreshed.
        val index = items.indexOfLast { it is IndexItem.CompositeItem && it.composite.indexModule.uuid == module.indexModule.uuid }
        if (index != -1) {
            // The Unit payload goes down the partial path. The multiple-tab holder then rebinds
            // only its stories, story card, two-row and large holders do nothing, and holders that
            // ignore payloads bind in full.
            notifyItemChanged(index, Unit)
        }
    }

    /**
     * Locks on the adapter instance. The ad holder calls this from its dismiss callback with the
     * item it was bound to.
     */
    @Synchronized
    fun removeItem(item: IndexItem) {
        // remove matches with equals and drops only the first equal element. A full refresh
        // follows, and positions are not animated.
        when (val remove = items.remove(item)) {
            true -> notifyDataSetChanged()
            false -> {}
        }
    }

    /**
     * Looks for the first story row whose collection uuid matches. Rows without a collection never
     * match, and only one row is removed per call.
     */
    fun removeCollectionItem(collectionUuid: String) {
        val item = items.firstOrNull {
            it is IndexItem.IndexModuleAdapterItem && (it.model as? ItemModel.StoryModel)?.storyComposite?.collection?.uuid == collectionUuid
        }
        // The notification is posted only when an item was found and actually removed.
        if (item != null && items.remove(item)) {
            notifyDataSetChanged()
        }
    }

    /**
     * Layout resource ids double as view types, so onCreateViewHolder can switch on the same
     * constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is IndexItem.IndexHeaderItem -> {
                R.layout.item_index_module_title
            }

            is IndexItem.IndexModuleAdapterItem -> {
                when (item.composite.type) {
                    DAILY_SAD -> {
                        R.layout.item_index_module_daily_sad
                    }

                    STORY_VERTICAL -> {
                        // The layout is chosen by the model class, so the cast in the bind path
                        // matches for this type.
                        if (item.model is ItemModel.StoryModel) {
                            R.layout.item_index_module_story_vertical
                        } else {
                            R.layout.item_unsupported
                        }
                    }

                    // One waterfall module mixes stories, ads and AI characters, and each model
                    // kind gets its own layout.
                    STORY_WATERFALL -> {
                        when (item.model) {
                            is ItemModel.StoryModel -> {
                                R.layout.item_index_module_story_waterfall
                            }

                            is ItemModel.AdModel -> {
                                R.layout.item_index_module_story_waterfall_ad_gm
                            }

                            is IndexModuleData.AiCharacter -> {
                                R.layout.item_index_module_ai_character_waterfall
                            }

                            else -> {
                                R.layout.item_unsupported
                            }
                        }
                    }

                    TOPIC -> {
                        R.layout.item_index_module_topic
                    }

                    else -> {
                        // Module-adapter items of any other type, for example entrance or banner
                        // types delivered as per-item rows, are resolved by the subclass.
                        getCustomItemViewType(item)
                    }
                }
            }

            is IndexItem.CompositeItem -> {
                when (item.composite.type) {
                    BANNER -> {
                        R.layout.item_index_module_banner
                    }

                    ENTRANCE -> {
                        R.layout.item_index_module_entrance
                    }

                    STORY_CARD -> {
                        R.layout.item_index_module_story_card
                    }

                    STORY_HORIZONTAL -> {
                        R.layout.item_index_module_story_horizontal
                    }

                    STORY_HORIZONTAL_TWO_ROWS -> {
                        R.layout.item_index_module_story_horizontal_two_rows
                    }

                    STORY_HORIZONTAL_LARGE -> {
                        R.layout.item_index_module_story_horizontal_large
                    }

                    STORY_LOOP -> {
                        R.layout.item_index_module_story_loop
                    }

                    STORY_MULTIPLE_TAB -> {
                        R.layout.item_index_module_story_multiple_tab
                    }

                    else -> {
                        getCustomItemViewType(item)
                    }
                }
            }

            else -> {
                // item_unsupported has no branch in onCreateViewHolder, so those rows reach
                // createCustomViewHolder.
                R.layout.item_unsupported
            }
        }
    }

    /**
     * Left empty because all binding happens in the payload overload below, which RecyclerView
     * calls for every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Each branch casts the item to the kind that getItemViewType paired with that holder's
     * layout. A mismatch, such as a DAILY_SAD item without a DailySad model, throws a
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (holder) {
            is IndexModuleTitleViewHolder -> {
                holder.bind(items[position] as IndexItem.IndexHeaderItem, clickCallback)
            }

            is IndexModuleDailySadViewHolder -> {
                val item = items[position] as IndexItem.IndexModuleAdapterItem
                val data = item.model as ItemModel.DailySad
                // Each full bind passes the adapter's track data extended by withSubTitle with the
                // module's name.
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bind(data, tabTextColor, clickCallback)
            }

            is IndexModuleStoryVerticalViewHolder -> {
                val item = items[position] as IndexItem.IndexModuleAdapterItem
                val data = item.model as ItemModel.StoryModel
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bind(data.storyComposite, tabTextColor, clickCallback)
            }

            is IndexModuleStoryWaterfallViewHolder -> {
                val item = items[position] as IndexItem.IndexModuleAdapterItem
                val data = item.model as ItemModel.StoryModel
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bind(data.storyComposite, tabTextColor, clickCallback)
            }

            is IndexModuleStoryWaterfallAdGMViewHolder -> {
                val item = items[position] as IndexItem.IndexModuleAdapterItem
                val data = item.model as ItemModel.AdModel
                // The close callback removes this exact item, which triggers a full data refresh.
                holder.bind(data.ad) { removeItem(item) }
            }

            is IndexModuleAiCharacterWaterfallViewHolder -> {
                val data = (items[position] as IndexItem.IndexModuleAdapterItem).model as IndexModuleData.AiCharacter
                // The column count comes from the subclass so that the holder can size itself for
                // the current waterfall grid.
                holder.bind(data = data.character, spanCount = getWaterfallColumnCount(), callback = clickCallback)
            }

            is IndexModuleTopicViewHolder -> {
                val item = items[position] as IndexItem.IndexModuleAdapterItem
                val data = item.model as ItemModel.TopicModel
                holder.bind(data.topic, clickCallback)
            }

            is IndexModuleBannerViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bindModule(item.composite, tabTextColor, clickCallback)
            }

            is IndexModuleEntranceViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bind(item.composite, tabTextColor, clickCallback)
            }

            is IndexModuleStoryCardViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                // An empty payload list means a full bind. Other payloads are ignored unless the
                // first one is the user-update marker.
                if (payloads.isEmpty()) {
                    val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                    holder.bind(item.composite, tabTextColor, clickCallback)
                } else if (payloads.firstOrNull() == 3) {
                    val users = updatedUsers
                    val scope = lifecycleScope
                    // The update needs both a stored user map and an attached lifecycle. If either
                    // is missing, the row keeps its current content.
                    if (users != null && scope != null) {
                        scope.launch {
                            holder.checkUserUpdate(users)
                        }
                    }
                }
            }

            is IndexModuleStoryHorizontalViewHolder -> {
                val data = items[position] as IndexItem.CompositeItem
                val tabTextColor = getTrackData().withSubTitle(data.composite.indexModule.name)
                holder.bind(data.composite, tabTextColor, clickCallback)
            }

            is IndexModuleStoryHorizontalTwoRowsViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                if (payloads.isEmpty()) {
                    val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                    holder.bind(item.composite, tabTextColor, clickCallback)
                } else if (payloads.firstOrNull() == 3) {
                    val users = updatedUsers
                    val scope = lifecycleScope
                    if (users != null && scope != null) {
                        scope.launch {
                            holder.checkUserUpdate(users)
                        }
                    }
                }
            }

            is IndexModuleStoryHorizontalLargeViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                if (payloads.isEmpty()) {
                    val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                    holder.bind(item.composite, tabTextColor, clickCallback)
                } else if (payloads.firstOrNull() == 3) {
                    val users = updatedUsers
                    val scope = lifecycleScope
                    if (users != null && scope != null) {
                        scope.launch {
                            holder.updateUsers(users)
                        }
                    }
                }
            }

            is IndexModuleStoryLoopViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                holder.bindModule(item.composite, tabTextColor, clickCallback)
            }

            is IndexModuleStoryMultipleTabViewHolder -> {
                val item = items[position] as IndexItem.CompositeItem
                if (payloads.isEmpty()) {
                    val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                    holder.bindComposite(item.composite, tabTextColor, clickCallback)
                } else {
                    val tabTextColor = getTrackData().withSubTitle(item.composite.indexModule.name)
                    holder.bindStories(item.composite, tabTextColor)
                }
            }

            else -> {
                // Holders created by createCustomViewHolder arrive here, with payloads forwarded
                // unchanged.
                bindCustomViewHolder(holder, position, payloads)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Uses the lifecycle owner of the RecyclerView's view tree. This is null if the view tree
        // has none, which turns off payload-3 updates.
        lifecycleScope = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing the scope keeps later binds from launching work tied to a RecyclerView this
        // adapter no longer serves.
        lifecycleScope = null
    }

    /**
     * Switches on the layout ids produced by getItemViewType. Each id not listed here, including
     * item_unsupported, is created by the subclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_index_module_title -> {
                IndexModuleTitleViewHolder.create(parent)
            }

            R.layout.item_index_module_daily_sad -> {
                IndexModuleDailySadViewHolder.create(parent)
            }

            R.layout.item_index_module_story_vertical -> {
                IndexModuleStoryVerticalViewHolder.create(parent)
            }

            R.layout.item_index_module_story_waterfall -> {
                IndexModuleStoryWaterfallViewHolder.create(parent)
            }

            R.layout.item_index_module_story_waterfall_ad_gm -> {
                IndexModuleStoryWaterfallAdGMViewHolder.create(parent)
            }

            R.layout.item_index_module_ai_character_waterfall -> {
                IndexModuleAiCharacterWaterfallViewHolder.create(parent)
            }

            R.layout.item_index_module_topic -> {
                IndexModuleTopicViewHolder.create(parent)
            }

            R.layout.item_index_module_banner -> {
                // Holders that contain their own lists get the pool for their layout id, so rows
                // of one type share recycled views through this adapter's pool cache.
                IndexModuleBannerViewHolder.create(parent, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_entrance -> {
                IndexModuleEntranceViewHolder.create(parent, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_card -> {
                // The listener value is fixed into the holder here, which is why
                // setCardClickListener must run before rows are created.
                IndexModuleStoryCardViewHolder.create(parent, cardClickListener, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_horizontal -> {
                IndexModuleStoryHorizontalViewHolder.create(parent, cardClickListener, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_horizontal_two_rows -> {
                IndexModuleStoryHorizontalTwoRowsViewHolder.create(parent, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_horizontal_large -> {
                IndexModuleStoryHorizontalLargeViewHolder.create(parent, cardClickListener, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_loop -> {
                IndexModuleStoryLoopViewHolder.create(parent, getViewPool().getRecycledViewPool(viewType))
            }

            R.layout.item_index_module_story_multiple_tab -> {
                IndexModuleStoryMultipleTabViewHolder.create(parent, tabChangeListener, getViewPool().getRecycledViewPool(viewType))
            }

            else -> {
                // The subclass must return a holder for every custom type it produced, including
                // item_unsupported.
                createCustomViewHolder(viewType, parent)
            }
        }
    }

    companion object {
        // Module types whose items show user data and are refreshed when users change
        private val highlightTypes = listOf(
            IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
            IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
            IndexModuleComposite.Type.STORY_CARD
        )

        /**
         * Expects a hex color without the leading '#'. A null value falls back to "000000" before
         * parsing.
         */
        fun getAdjustedColor(color: String?): Int {
            val color0x = "#${color ?: "000000"}"
            val color0xInt = ColorParser.parseColor(color0x)

            val hsv = floatArrayOf(0f, 0f, 0f)
            // colorToHSV fills the array with hue, saturation and value. Saturation and value are
            // each in 0 to 1.
            Color.colorToHSV(color0xInt, hsv)
            var s = hsv[1].toDouble()
            var v = hsv[2].toDouble()
            // Only extreme corners are adjusted, and bounds of exactly 0.2 or 0.8 match none of
            // the corner cases. Example: s 0.1 and v 0.9 become 0.16 and 0.8, and an HSV of (0, 0,
            // 0), which black gives, becomes s 0.06 and v 0.1.
            when {
                s < 0.2 && v > 0.8 -> {
                    s += 0.06
                    v -= 0.1
                }

                s < 0.2 && v < 0.2 -> {
                    s += 0.06
                    v += 0.1
                }

                s > 0.8 && v > 0.8 -> {
                    s -= 0.06
                    v -= 0.1
                }

                s > 0.8 && v < 0.2 -> {
                    s -= 0.06
                    v += 0.1
                }

                // Mid-saturation colors change only when they are very dark. Mid-value colors, and
                // bright colors with mid saturation, pass through unchanged.
                s in 0.2..0.8 && v < 0.2 -> {
                    v += 0.1
                }
            }

            hsv[1] = s.toFloat()
            hsv[2] = v.toFloat()

            // Hue is kept as is, and HSVToColor returns an opaque color.
            val adjustedColor = Color.HSVToColor(hsv)
            // The constant is the foreground drawn over the adjusted color as the background. The
            // background is opaque, so the blended result is opaque too.
            return ColorUtils.compositeColors(0x1AABB3A7, adjustedColor)
        }
    }
}
