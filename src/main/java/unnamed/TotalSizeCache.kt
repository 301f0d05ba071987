/*
 * Lazily sums getColumnOffset over every row of a ProgressMetrics and keeps the result for later
 * calls.
 */
package unnamed

/**
 * 缓存 source 中所有列偏移之和，首次访问时计算
 */
internal class TotalSizeCache(private val source: ProgressMetrics) {
    companion object {
        private const val UNKNOWN_SIZE = -1L
    }

    private var cachedTotal = UNKNOWN_SIZE

    fun getTotalSize(): Long {
        // 1. 直接返回缓存（如果有效）
        if (cachedTotal != UNKNOWN_SIZE) {
            return cachedTotal
        }

        // 2. 重新计算后返回
        updateTotalSize()
        return cachedTotal
    }

    private fun updateTotalSize() {
        cachedTotal = 0
        // Zero rows leaves the total at 0, which then counts as cached.
        for (i in 0 until source.rowCount) {
            cachedTotal += source.getColumnOffset(i)
        }
    }
}
