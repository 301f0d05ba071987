// Stand-in for the face-verification SDK's flow starter (package baseverify, not served by any registry): the
// SDK's document (NFC) and client verification pages are not rebuilt, so no next flow is started (false).
package baseverify;

import android.content.Context;

import java.util.Map;

public final class d {
    private d() {
    }

    /** Starts the client verification flow; not available in this build. */
    public static boolean a(Context context, Map params) {
        return false;
    }

    /** Starts the document (NFC) verification flow; not available in this build. */
    public static boolean b(Context context, Map params) {
        return false;
    }
}
