/*
 * Defines the data-access contract for the event store and a capped insert routine built on it.
 * insertData reads the row count, deletes one row when the count is above 50000, and then inserts
 * each string as a new entity and returns the new count. The paired "and count" methods run a
 * write followed by count(), and subclasses may override them. Any failed count or insert gives
 * -1.
 */
package li.etc.unicorn.database

import unnamed.Logger2
import unnamed.EventEntity

abstract class UnicornDao {

    abstract fun clearAll()

    abstract fun deleteById(eventId: Long)

    open fun deleteByIdAndCount(eventId: Long): Int {
        deleteById(eventId)
        return count()
    }

    abstract fun count(): Int

    abstract fun queryLatest(limit: Int): List<EventEntity>

    abstract fun insertAll(vararg event: EventEntity)

    open fun insertAllAndCount(vararg event: EventEntity): Int {
        insertAll(*event)
        return count()
    }

    fun insertData(dataArr: List<String>): Int {
        val count = try {
            count()
        } catch (e: Exception) {
            Logger2.logError("failed to get count", e)
            -1
        }
        // When the count fails, -1 is returned and nothing is deleted or inserted.
        if (count < 0) {
            return count
        }
        if (count > DB_MAX_LINE) {
            // 保证数据量不超过上限
            try {
                val recentEvent = queryLatest(100)
                if (recentEvent.isNotEmpty()) {
                    // Only the last element of the returned list (at most 100 rows) is deleted, so
                    // each call removes at most one row, however far over the cap the table is.
                    deleteById(recentEvent[recentEvent.size - 1].id)
                }
            } catch (e: Exception) {
                // A failed trim is logged and the insert still goes ahead.
                Logger2.logError("failed to delete data while maintainCount")
            }
        }
        val eventArr: Array<EventEntity> = dataArr.map {
            EventEntity(data = it)
        }.toTypedArray()
        return try {
            insertAllAndCount(*eventArr)
        } catch (e: Exception) {
            Logger2.logError("failed to insert data", e)
            -1
        }
    }

    private companion object {
        const val DB_MAX_LINE = 50000
    }

}
