package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The share tracker's record store that a ShareClientHolder keeps for its tracker kind: encoded
 * events wait here (insert) until an upload pass reads them (loadAll) and drops the sent ones
 * (remove). One SQLite database per kind (BizShareClient, DefaultShareClient).
 */
public abstract class ShareClient extends SQLiteOpenHelper {
    public ShareClient(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record; the new row id, or -1 when it could not be stored. */
    public synchronized long insert(TrackerRecord record) {
        try {
            ContentValues values = new ContentValues();
            values.put("event_id", record.eventId);
            values.put("data", record.data);
            return getWritableDatabase().insert("records", null, values);
        } catch (RuntimeException e) {
            return -1L;
        }
    }

    /** Every stored record, oldest first. */
    public synchronized ArrayList<TrackerRecord> loadAll() {
        ArrayList<TrackerRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("records", new String[]{"id", "event_id", "data"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(new TrackerRecord(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2), null));
            }
        }
        return records;
    }

    /** Drops the given records (by row id). */
    public synchronized void remove(List<TrackerRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        for (TrackerRecord record : records) {
            db.delete("records", "id = ?", new String[]{String.valueOf(record.id)});
        }
    }
}
