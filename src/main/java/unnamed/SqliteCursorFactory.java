/*
 * Creates database cursors by forwarding newCursor's four arguments, plus the held payload, to a
 * FrameworkSQLiteDatabase query lambda called by name. Mode 0 treats the payload as a
 * SupportSQLiteQuery and calls query$lambda$2; any other mode treats it as a ForwardingFunction4
 * and calls query$lambda$1.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SqliteCursorFactory implements SQLiteDatabase.CursorFactory {
    public final byte mode;
    public final Object payload;

    /**
     * The payload's type must match the mode, or newCursor throws ClassCastException at the cast.
     */
    public SqliteCursorFactory(Object obj, byte mode) {
        this.mode = mode;
        this.payload = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        byte mode = this.mode;
        Object obj = this.payload;
        switch (mode) {
            case 0:
                return (Cursor) LibraryLambdasKt.callLibraryLambda("androidx.sqlite.db.framework.FrameworkSQLiteDatabase", "query$lambda$2", (SupportSQLiteQuery) obj, database, driver, editTable, query);
            default:
                return (Cursor) LibraryLambdasKt.callLibraryLambda("androidx.sqlite.db.framework.FrameworkSQLiteDatabase", "query$lambda$1", (ForwardingFunction4) obj, database, driver, editTable, query);
        }
    }
}
