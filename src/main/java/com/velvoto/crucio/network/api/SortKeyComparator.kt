/*
 * Compares entries by character sortKey; every element must be a CharacterEntry, or the cast
 * throws ClassCastException.
 */
package com.velvoto.crucio.network.api

import x8.CharacterEntry

/**
 * 拿到character的sort key排序
 */
class SortKeyComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o as CharacterEntry).character.sortKey, (o1 as CharacterEntry).character.sortKey)
    }
}
