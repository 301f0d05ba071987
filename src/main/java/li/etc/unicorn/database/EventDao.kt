package li.etc.unicorn.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import analytics.DeviceIdUtil
import core.util.EventEntity

@Dao
abstract class EventDao {

    /**
     * An entity whose id matches an existing row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg eventEntities: EventEntity)

    /**
     * Note: [id] is an inclusive bound.
     */
    @Query("DELETE FROM event WHERE _id <= :id")
    abstract fun deleteBefore(id: Long)

    /**
     * Delete all events in the database
     */
    @Query("DELETE FROM event")
    abstract fun deleteAll()

    @Query("SELECT COUNT(*) FROM event")
    abstract fun count(): Int

    /**
     * Runs in one transaction, so the count is taken right after this delete.
     */
    @Transaction
    open fun deleteBeforeAndCount(id: Long): Int {
        deleteBefore(id)
        return count()
    }

    @Transaction
    open fun insertAndCount(vararg eventEntities: EventEntity): Int {
        insertAll(*eventEntities)
        return count()
    }

    @Query("SELECT * FROM event ORDER BY _id ASC LIMIT :limit ")
    abstract fun getOldest(limit: Int): List<EventEntity>

    /**
     * Insert all the given [dataList]. If it exceeds the max threshold, delete the oldest ones.
     * @return the number of remaining events in the database or -1 if there was an error
     */
    fun insertData(dataList: List<String>): Int {
        val remainingCount = try {
            count()
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
            -1
        }

        // If counting fails, nothing is trimmed or inserted.
        if (remainingCount < 0) {
            return remainingCount
        }

        // Above 50000 rows, up to 100 of the oldest rows are removed by deleting through the
        // 100th-lowest id. Example: 50001 rows leave 49901 before this insert.
        if (remainingCount > 50000) {
            // delete the oldest 100 events if the db has more than 50 000 items
            try {
                val oldest = getOldest(100)
                if (oldest.isNotEmpty()) {
                    deleteBefore(oldest.last().id)
                }
            } catch (e: Exception) {
                // A failed trim is only reported. The insert still goes ahead.
                DeviceIdUtil.reportThrowable(e)
            }
        }

        val eventEntities = dataList.map { EventEntity(data = it) }.toTypedArray()
        // Stays -1 when the insert fails. For an empty dataList, this becomes the current row
        // count.
        var insertedCount = -1
        try {
            insertedCount = insertAndCount(*eventEntities)
        } catch (e: Exception) {
            DeviceIdUtil.reportThrowable(e)
        }

        return insertedCount
    }

    companion object
}
