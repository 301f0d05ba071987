/*
 * Runs a Room-style query: given a SQLiteConnection, it selects rows from the event table in
 * ascending _id order up to the bound limit and maps each row to an EventEntity. The statement is
 * prepared, bound, stepped and closed within one invoke call, so the returned list does not depend
 * on an open statement.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import li.etc.unicorn.database.UnicornDao_Impl;

public final class EventQueryFunction implements Function1 {
    public final byte limit;
    private final int limitValue;

    /**
     * The public limit field is a byte, so values above 127 wrap there; the query binds the full
     * int value instead. In SQLite a negative LIMIT means no limit.
     */
    public EventQueryFunction(int limit) {
        this.limit = (byte) limit;
        this.limitValue = limit;
    }

    @Override
    public final Object invoke(Object arg) {
        int limit = this.limitValue;
        SQLiteConnection _connection = (SQLiteConnection) arg;

        UnicornDao_Impl.Companion.getClass();
        String _sql = "SELECT * FROM event ORDER BY _id ASC LIMIT ? ";
        _connection.getClass();
        // The statement is closed in the finally block even when binding, column lookup or reading
        // throws.
        SQLiteStatement stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            stmt.bindLong(_argIndex, (long) limit);
            // Column indexes are looked up once by name before stepping, so a missing column
            // throws before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "_id");
            final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "data");
            final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
            final ArrayList<EventEntity> _result = new ArrayList<EventEntity>();
            // Each step moves to the next row, and the loop ends when no rows remain.
            while (stmt.step()) {
                final long _item_id;
                _item_id = stmt.getLong(_columnIndexOfId);
                final String _item_data;
                // Only data is nullable: a SQL NULL becomes a null string, while _id and
                // create_time are read directly as longs.
                if (stmt.isNull(_columnIndexOfData)) {
                    _item_data = null;
                } else {
                    _item_data = stmt.getText(_columnIndexOfData);
                }
                final long _item_createTime;
                _item_createTime = stmt.getLong(_columnIndexOfCreateTime);
                final EventEntity _item = new EventEntity(_item_id, _item_data, _item_createTime);
                _result.add(_item);
            }
            // An empty table yields an empty list rather than null.
            return _result;
        } finally {
            stmt.close();
        }
    }
}
