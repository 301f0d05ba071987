/*
 * Flattens an ordered list of page modules into the flat row list the index adapter displays, one
 * module at a time. Each module's type picks its shape: an optional header from createHeaderItem,
 * then either a single CompositeItem for the whole module or one IndexModuleAdapterItem per item.
 * A module with nothing to show adds no rows at all, not even a header, and unmatched types
 * produce nothing. The two builders differ only in how STORY_NORMAL and STORY_SUBSCRIPTION are
 * shaped.
 */
package com.velvoto.crucio.ui.index.adapter

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite

object IndexItemConverter {
    /**
     * 从页面模块列表构建 IndexItem 列表，STORY_NORMAL、STORY_SUBSCRIPTION 模块整体作为一项
     */
    fun buildItemsFromLists(pageModules: List<IndexModuleComposite>): List<IndexAdapter> {
        // Rows are appended in module order, so a module's header always sits directly above its
        // own content rows.
        val list = ArrayList<IndexAdapter>()
        pageModules.forEach { composite ->
            when (composite.type) {
                // Only the first item is shown, even if the module holds more; with no items the
                // module and its header are skipped.
                IndexModuleComposite.Type.DAILY_SAD -> {
                    val item = composite.items.firstOrNull()
                    if (item != null) {
                        val titleItem = composite.createHeaderItem()
                        titleItem?.let {
                            list.add(it)
                        }
                        list.add(IndexAdapter.IndexModuleAdapterItem(composite, item))
                    }
                }
                // These types render as one row for the whole module; the items list is checked
                // only to drop empty modules.
                IndexModuleComposite.Type.BANNER,
                IndexModuleComposite.Type.ENTRANCE,
                IndexModuleComposite.Type.STORY_CARD,
                IndexModuleComposite.Type.STORY_HORIZONTAL,
                IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
                IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
                IndexModuleComposite.Type.STORY_LOOP -> {
                    val items = composite.items
                    if (items.isNotEmpty()) {
                        val titleItem = composite.createHeaderItem()
                        titleItem?.let {
                            list.add(it)
                        }
                        list.add(IndexAdapter.CompositeItem(composite))
                    }
                }
                IndexModuleComposite.Type.STORY_SUBSCRIPTION,
                IndexModuleComposite.Type.STORY_NORMAL -> {
                    // Uses loadedItems, which may be null, rather than items; null or empty skips
                    // the module.
                    val items = composite.loadedItems
                    if (items != null && items.isNotEmpty()) {
                        val titleItem = composite.createHeaderItem()
                        // The header appears only once the module is fully loaded, so a partly
                        // loaded module shows its content row without a title.
                        if (composite.isFullyLoaded() && titleItem != null) {
                            list.add(titleItem)
                        }
                        list.add(IndexAdapter.CompositeItem(composite))
                    }
                }
                IndexModuleComposite.Type.STORY_VERTICAL,
                IndexModuleComposite.Type.STORY_WATERFALL,
                IndexModuleComposite.Type.TOPIC -> {
                    val items = composite.loadedItems
                    if (items != null && items.isNotEmpty()) {
                        val titleItem = composite.createHeaderItem()
                        if (composite.isFullyLoaded() && titleItem != null) {
                            list.add(titleItem)
                        }
                        // One row per loaded item: three loaded items in a fully loaded module
                        // give four rows, header first; if not fully loaded, just the three.
                        items.forEach { item ->
                            list.add(IndexAdapter.IndexModuleAdapterItem(composite, item))
                        }
                    }
                }
                // A tab module becomes one header and one CompositeItem if at least one child has
                // items; with null or empty children, or all children empty, it adds nothing.
                IndexModuleComposite.Type.STORY_MULTIPLE_TAB -> {
                    val subModules = composite.children
                    if (subModules != null && subModules.isNotEmpty()) {
                        for (subModule in subModules) {
                            if (subModule.items.isNotEmpty()) {
                                // The header comes from the parent composite, not from the child
                                // that was found to have items.
                                val titleItem = composite.createHeaderItem()
                                titleItem?.let {
                                    list.add(it)
                                }
                                list.add(IndexAdapter.CompositeItem(composite))
                                // Stops after the first non-empty child, so several filled tabs
                                // still add the module only once.
                                break
                            }
                        }
                    }
                }
                else -> {
                    // unknown type
                }
            }
        }
        return list
    }

    /**
     * 从页面模块列表构建 IndexItem 列表
     */
    fun buildItems(pageModules: List<IndexModuleComposite>): List<IndexAdapter> {
        // Same per-type rules as buildItemsFromLists, except STORY_NORMAL and STORY_SUBSCRIPTION
        // are expanded into one row per loaded item instead of a single CompositeItem.
        val list = ArrayList<IndexAdapter>()
        pageModules.forEach { composite ->
            when (composite.type) {
                IndexModuleComposite.Type.DAILY_SAD -> {
                    val item = composite.items.firstOrNull()
                    item?.let { storyItem ->
                        composite.createHeaderItem()?.let { list.add(it) }
                        list.add(IndexAdapter.IndexModuleAdapterItem(composite, storyItem))
                    }
                }

                IndexModuleComposite.Type.BANNER,
                IndexModuleComposite.Type.ENTRANCE,
                IndexModuleComposite.Type.STORY_CARD,
                IndexModuleComposite.Type.STORY_HORIZONTAL,
                IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
                IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
                IndexModuleComposite.Type.STORY_LOOP -> {
                    val items = composite.items
                    items.takeIf { it.isNotEmpty() }?.let {
                        composite.createHeaderItem()?.let { list.add(it) }
                        list.add(IndexAdapter.CompositeItem(composite))
                    }
                }
                IndexModuleComposite.Type.STORY_NORMAL -> {
                    val items = composite.loadedItems
                    items?.takeIf { it.isNotEmpty() }?.let {
                        // createHeaderItem is called whether or not the module is fully loaded;
                        // its result is simply dropped until it is.
                        composite.createHeaderItem()?.let {
                            if (composite.isFullyLoaded()) {
                                list.add(it)
                            }
                        }
                        items.forEach { item ->
                            list.add(IndexAdapter.IndexModuleAdapterItem(composite, item))
                        }
                    }
                }

                // STORY_SUBSCRIPTION joins the per-item types here, unlike in buildItemsFromLists.
                IndexModuleComposite.Type.STORY_SUBSCRIPTION,
                IndexModuleComposite.Type.STORY_VERTICAL,
                IndexModuleComposite.Type.STORY_WATERFALL,
                IndexModuleComposite.Type.TOPIC -> {
                    val items = composite.loadedItems
                    items?.takeIf { it.isNotEmpty() }?.let {
                        composite.createHeaderItem()?.let {
                            if (composite.isFullyLoaded()) {
                                list.add(it)
                            }
                        }
                        // Here it is the non-empty loadedItems list, mapped in order and added in
                        // one call.
                        val singleItems = it.map { item ->
                            IndexAdapter.IndexModuleAdapterItem(composite, item)
                        }
                        list.addAll(singleItems)
                    }
                }

                IndexModuleComposite.Type.STORY_MULTIPLE_TAB -> {
                    val items = composite.children
                    items?.takeIf { it.isNotEmpty() }?.let {
                        for (subItem in it) {
                            if (subItem.items.isNotEmpty()) {
                                composite.createHeaderItem()?.let { item ->
                                    list.add(item)
                                }
                                list.add(IndexAdapter.CompositeItem(composite))
                                break
                            }
                        }
                    }
                }
                else -> {
                    // unknown type
                }
            }
        }
        return list
    }
}
