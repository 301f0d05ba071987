/*
 * Routes every HTTP log message to the app logger at error level.
 */
package com.lorradex.http2;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

@Metadata2({0, 1, 21, 32})
public final class HttpLogger {

    public static void log(String tag, String log){
        AppLog.error(tag,log);
    }

}
