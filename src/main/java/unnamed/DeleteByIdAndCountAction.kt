package unnamed

import androidx.sqlite.SQLiteConnection
import li.etc.unicorn.database.UnicornDao_Impl

/**
 * The transaction body of UnicornDao_Impl.deleteByIdAndCount: deletes the events up to [eventId]
 * and returns the count left, on the connection performBlocking opened.
 */
class DeleteByIdAndCountAction(
    private val dao: UnicornDao_Impl,
    private val eventId: Long,
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        UnicornDao_Impl.deleteByIdAndCountInTx(dao, eventId, connection)
}
