/*
 * Lazily created, process-wide holder of the "unicorn" private shared preferences, built with
 * double-checked locking.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UnicornPrefs {
    public long lastTime;
    public final SharedPreferences prefs;
    /**
     * volatile makes the instance published under the lock visible to threads that read it outside
     * the lock; once it is set, later calls ignore their context argument.
     */
    public static volatile UnicornPrefs instance;

    private UnicornPrefs(Context context) {
        prefs = context.getSharedPreferences("unicorn", Context.MODE_PRIVATE);
    }

    public static UnicornPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (UnicornPrefs.class) {
                if (instance == null) {
                    instance = new UnicornPrefs(context);
                }
            }
        }
        return instance;
    }
}
