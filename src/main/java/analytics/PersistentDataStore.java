package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Small persistent store of the analytics: the distinct id and other strings, and the app-end
 * state (last active time, start timer, cached AppEnd data) that lets an AppEnd be reported after
 * the process has died.
 */
public final class PersistentDataStore {
    private static final String PREFS_NAME = "unicorn_analytics";
    private static final String KEY_LAST_ACTIVE_TIME = "app_end_time";
    private static final String KEY_START_TIMER = "app_start_timer";
    private static final String KEY_END_DATA = "app_end_data";

    private static volatile PersistentDataStore instance;

    private final SharedPreferences prefs;
    /** elapsedRealtime when this process's store was created: the start of the timed session. */
    private final long sessionStartTimer = SystemClock.elapsedRealtime();

    private PersistentDataStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PersistentDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PersistentDataStore.class) {
                if (instance == null) {
                    instance = new PersistentDataStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Records now as the last active time, together with this session's start timer. */
    public void markEndTime() {
        prefs.edit()
                .putLong(KEY_LAST_ACTIVE_TIME, System.currentTimeMillis())
                .putLong(KEY_START_TIMER, sessionStartTimer)
                .apply();
    }

    /** Same as markEndTime. */
    public void clearTimer() {
        markEndTime();
    }

    /** Wall-clock time (ms) of the last markEndTime, or 0. */
    public long getLastActiveTime() {
        return prefs.getLong(KEY_LAST_ACTIVE_TIME, 0L);
    }

    /** Same as getLastActiveTime. */
    public long getEndTime() {
        return getLastActiveTime();
    }

    /** elapsedRealtime at the start of the session the stored end data belongs to, or 0. */
    public long getStartTimer() {
        return prefs.getLong(KEY_START_TIMER, 0L);
    }

    public void putEndData(String endData) {
        prefs.edit().putString(KEY_END_DATA, endData).apply();
    }

    public String getEndData() {
        return prefs.getString(KEY_END_DATA, "");
    }

    /** Writes pending changes to disk now. */
    public void commit() {
        prefs.edit().commit();
    }
}
