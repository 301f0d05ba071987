/*
 * Wraps a list so that two wrappers are equal, and hash alike, exactly when their lists are equal
 * element by element.
 */
package unnamed

/**
 * 用于实现保留 List&lt;Item&gt; 支持 equals 和 hashCode.
 */
class ItemSnapshotList(val list: List<Any> = emptyList()) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is ItemSnapshotList && list == other.list
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "ItemSnapshotList(list=$list)"
    }
}
