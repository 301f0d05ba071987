/*
 * Declares the loader callback and native breakout that DeviceStatistics.init calls.
 */
package li.etc.skyos;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

public class InfoUtil {
    @Keep
    public interface LibraryLoader {
        @Keep
        void loadLibrary(String name);
    }

    @WorkerThread
    public static native String breakout();
}
