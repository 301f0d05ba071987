/*
 * Implements the DAO on a Room database by wrapping each operation in an action object and running
 * it through performBlocking. Writes pass isReadOnly=false and inTransaction=true, and reads pass
 * true and false. The insert adapter holds the SQL and binding for event rows. The companion
 * helpers expose the base-class "and count" bodies, so those bodies can run inside a transaction
 * opened by the overriding method.
 */
package li.etc.unicorn.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import unnamed.BlockAction
import unnamed.DeleteByIdAndCountAction
import unnamed.EventEntity
import unnamed.EventQueryFunction
import unnamed.InsertAction
import unnamed.ItemComparator3
import unnamed.VectorConverterFunction

class UnicornDao_Impl(
    `$query`: RoomDatabase
) : UnicornDao() {
    /**
     * The single database that every action in this DAO runs against.
     */
    val `$db`: RoomDatabase

    val eventEntityAsInsertAdapter: EntityInsertAdapter<EventEntity>
    init {
        this.`$db` = `$query`
        this.eventEntityAsInsertAdapter = object : EntityInsertAdapter<EventEntity>() {
            protected override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id. Any other
                // id replaces the existing row with that id because of OR REPLACE.
                return "INSERT OR REPLACE INTO `event` (`_id`,`data`,`create_time`) VALUES (nullif(?, 0),?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
                statement.bindLong(1, entity.id)
                val _tmpData: String? = entity.data
                // data is a nullable column, so a null value is bound as SQL NULL rather than
                // text.
                if (_tmpData == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpData)
                }
                statement.bindLong(3, entity.createTime)
            }
        }
    }

    override fun clearAll() {
        val `action` = ItemComparator3(29)
        performBlocking(`$db`, false, true, `action`)
    }

    override fun deleteById(eventId: Long) {
        val `action` = BlockAction(eventId, 8)
        performBlocking(`$db`, false, true, `action`)
    }

    override fun deleteByIdAndCount(eventId: Long): Int {
        val `action` = DeleteByIdAndCountAction(this@UnicornDao_Impl, eventId)
        // performBlocking returns the action's result without a static type, so it is cast through
        // Number before conversion to Int.
        return (performBlocking(`$db`, false, true, `action`) as Number)
            .toInt()
    }

    override fun count(): Int {
        val `action` = VectorConverterFunction(0)
        // A count is read-only and runs without a transaction.
        return (performBlocking(`$db`, true, false, `action`) as Number)
            .toInt()
    }

    override fun queryLatest(limit: Int): List<EventEntity> {
        val `action` = EventQueryFunction(limit)
        return performBlocking(`$db`, true, false, `action`) as List<EventEntity>
    }

    override fun insertAll(vararg event: EventEntity) {
        // The DAO passes itself into the action. This version returns nothing, unlike
        // insertAllAndCount, which uses the same action type with a different last argument.
        val `action` = InsertAction(this@UnicornDao_Impl, `event`, 1)
        performBlocking(`$db`, false, true, `action`)
    }

    override fun insertAllAndCount(vararg event: EventEntity): Int {
        val `action` = InsertAction(this@UnicornDao_Impl, `event`, 0)
        return (performBlocking(`$db`, false, true, `action`) as Number)
            .toInt()
    }

    // Runs the base class body inside the transaction opened by the overriding method.
    private fun superDeleteByIdAndCount(eventId: Long): Int {
        // The base body calls this class's deleteById and count overrides, so each of those also
        // goes through performBlocking.
        return super.deleteByIdAndCount(eventId)
    }

    private fun superInsertAllAndCount(vararg event: EventEntity): Int {
        return super.insertAllAndCount(*event)
    }

    public companion object {
        @JvmStatic
        fun deleteByIdAndCountInTx(`_this`: UnicornDao_Impl, eventId: Long, _connection: SQLiteConnection): Int {
            return `_this`.superDeleteByIdAndCount(eventId)
        }

        @JvmStatic
        fun insertAllAndCountInTx(
            `_this`: UnicornDao_Impl,
            event: Array<EventEntity>,
            _connection: SQLiteConnection
        ): Int {
            return `_this`.superInsertAllAndCount(*`event`)
        }
    }
}
