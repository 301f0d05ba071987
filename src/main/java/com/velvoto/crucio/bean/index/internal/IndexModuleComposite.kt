/*
 * Holds one index module's metadata and paging state, plus child composites resolved from a uuid
 * map. A page is first staged with setPageResult, then applyPage commits it recursively into
 * items, cursor and hasMore. reset clears items, staged pages and child selection down the tree
 * before a reload. The type is parsed lazily from the module's type string and checked against a
 * fixed supported set.
 */
package com.velvoto.crucio.bean.index.internal

import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import unnamed.IndexModuleItemResponse as CatalogData
import app.paging.common.PageResult
import com.velvoto.crucio.ui.index.adapter.IndexAdapter.IndexHeaderItem
import java.util.Locale
import model.ItemModel
import unnamed.IndexModuleBean

data class IndexModuleComposite(
    var indexModule: IndexModuleBean,
    var cursor: String? = null,
    var hasMore: Boolean = false,
) {
    val items: MutableList<ItemModel> = mutableListOf()
    var children: List<IndexModuleComposite>? = null

    /**
     * Parsed once on first access, so a later reassignment of indexModule does not change type.
     */
    private val typeLazy: Lazy<Type> = lazy(LazyThreadSafetyMode.NONE) { getType(indexModule.type) }

    /**
     * The page most recently applied; null means no page has been applied since creation or reset.
     */
    var loadedItems: List<ItemModel>? = null
    var pageResult: PageResult<List<ItemModel>>? = null

    /**
     * Index into children; currentChild is null when children is null or this index is out of
     * range.
     */
    var childIndex: Int = 0

    fun getCurrentChild(): IndexModuleComposite? {
        return children?.getOrNull(childIndex)
    }

    /** The property form callers use for [getCurrentChild]. */
    val currentChild: IndexModuleComposite?
        @JvmName("currentChildValue") get() = getCurrentChild()

    fun hasMoreData(): Boolean {
        return pageResult?.hasMore ?: false
    }

    val type: Type by typeLazy

    fun createHeaderItem(): IndexHeaderItem? {
        val title = indexModule.name
        return if (!title.isNullOrEmpty()) {
            IndexHeaderItem(title, indexModule.desc, indexModule.entrance)
        } else {
            null
        }
    }

    fun isSupportedType(): Boolean {
        return type.valueName in loadSupportedTypes()
    }

    fun isFullyLoaded(): Boolean {
        // True before any page is applied, or when items holds only the last page, e.g. a first
        // page of 10 gives 10 == 10, while a second page of 10 gives 20 != 10.
        return loadedItems == null || loadedItems!!.size == items.size
    }

    fun applyPage() {
        // Children commit their own staged pages first, then this module appends its page to
        // items.
        children?.forEach(IndexModuleComposite::applyPage)

        pageResult?.let {
            loadedItems = it.data
            items.addAll(it.data)
            cursor = it.cursor
            hasMore = it.hasMore
        }
    }

    fun bindChildren(map: Map<String, IndexModuleBean>) {
        // Uuids with no entry in the map are dropped, and a null uuid list leaves children null.
        children = indexModule.subModuleUuids?.mapNotNull { map[it]?.let(::IndexModuleComposite) }
    }

    fun reset() {
        childIndex = 0
        children?.forEach(IndexModuleComposite::reset)
        items.clear()
        loadedItems = null
        pageResult = null
    }

    /**
     * Only stages the page; items, cursor and hasMore change when applyPage runs.
     */
    fun setPageResult(response: CatalogData, pageList: List<ItemModel>) {
        val pageCursor = response.page
        pageResult = PageResult(pageList, pageCursor.cursor, pageCursor.hasMore)
    }

    companion object TypeHelper {
        /**
         * Six constants are left out: STORY_NORMAL, STORY_VERTICAL, STORY_WATERFALL,
         * STORY_SUBSCRIPTION, TOPIC and UNSUPPORTED.
         */
        private val supportedTypes: Lazy<ArraySet<String>> = lazy(LazyThreadSafetyMode.NONE) {
            arraySetOf(
                Type.DAILY_SAD.valueName,
                Type.BANNER.valueName,
                Type.ENTRANCE.valueName,
                Type.STORY_CARD.valueName,
                Type.STORY_HORIZONTAL.valueName,
                Type.STORY_HORIZONTAL_TWO_ROWS.valueName,
                Type.STORY_HORIZONTAL_LARGE.valueName,
                Type.STORY_MULTIPLE_TAB.valueName,
                Type.STORY_LOOP.valueName
            )
        }

        private fun loadSupportedTypes(): ArraySet<String> {
            return supportedTypes.value
        }

        /**
         * English-locale uppercasing keeps the conversion the same on any device locale.
         * "story_loop" gives STORY_LOOP, and any name that matches no constant gives UNSUPPORTED.
         */
        fun getType(valueName: String): Type {
            return try {
                Type.valueOf(valueName.uppercase(Locale.ENGLISH))
            } catch (e: Exception) {
                Type.UNSUPPORTED
            }
        }
    }

    /**
     * Each valueName is the constant's name in lowercase, which is what lets getType map a string
     * back by uppercasing it.
     */
    enum class Type(val valueName: String) {
        DAILY_SAD("daily_sad"),
        BANNER("banner"),
        ENTRANCE("entrance"),
        STORY_NORMAL("story_normal"),//普通列表
        STORY_CARD("story_card"),
        STORY_VERTICAL("story_vertical"),//垂直列表
        STORY_HORIZONTAL("story_horizontal"),//单行横向滚动
        STORY_HORIZONTAL_TWO_ROWS("story_horizontal_two_rows"),//两行横向滚动
        STORY_HORIZONTAL_LARGE("story_horizontal_large"),
        STORY_MULTIPLE_TAB("story_multiple_tab"),//多个Tab
        STORY_LOOP("story_loop"),
        STORY_WATERFALL("story_waterfall"),//瀑布流
        STORY_SUBSCRIPTION("story_subscription"),
        TOPIC("topic"),
        UNSUPPORTED("unsupported");
    }
}
