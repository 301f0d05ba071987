/*
 * Orders SortableItem values by the sort key from each item's sortInfo; compareValues puts a null
 * key first.
 */
package com.velvoto.crucio.api

import unnamed.SortableItem
import java.util.Comparator

internal class SortKeyComparator : Comparator<SortableItem> {
    override fun compare(firstItem: SortableItem, secondItem: SortableItem): Int {
        return compareValues(firstItem.sortInfo().sortKey(), secondItem.sortInfo().sortKey())
    }
}
