package unnamed

import androidx.sqlite.SQLiteConnection
import li.etc.unicorn.database.UnicornDao_Impl

/**
 * UnicornDao_Impl's insert bodies on the connection performBlocking opened. Kind 1 inserts the
 * events through the dao's insert adapter; kind 0 inserts them and returns the count left.
 */
class InsertAction(
    private val dao: UnicornDao_Impl,
    private val events: Array<out EventEntity>,
    private val kind: Byte,
) : Function1<SQLiteConnection, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): Any? = when (kind.toInt()) {
        1 -> dao.eventEntityAsInsertAdapter.insert(connection, events as Array<EventEntity>)
        else -> UnicornDao_Impl.insertAllAndCountInTx(dao, events as Array<EventEntity>, connection)
    }
}
