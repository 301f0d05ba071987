// Stand-in for the Alipay security SDK's log holder (not served by any registry; the SDK copy's modules log
// through SdkLog.logger here): errors go to the Android log under the caller's tag.
package com.alipay.alipaysecuritysdk.modules.crypto;

import android.util.Log;

public final class SdkLog {
    public static final Logger logger = new Logger();

    private SdkLog() {
    }

    public static final class Logger {
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        public void e(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }

        public void e(String tag, Throwable error) {
            Log.e(tag, "", error);
        }
    }
}
