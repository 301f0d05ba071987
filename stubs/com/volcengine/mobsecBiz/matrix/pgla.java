// Stand-in for a VolcEngine security SDK loader base class and its native entry point (not served by any registry).
package com.volcengine.mobsecBiz.matrix;

import java.nio.charset.StandardCharsets;

public class pgla {

    /**
     * The SDK's native entry point. Its callers use it to reveal hidden strings; this build decodes none of them,
     * so the call hands back the given bytes as text, unchanged.
     */
    public static Object a(int code, int flag, long num, String name, Object param) {
        if (param instanceof byte[]) {
            return new String((byte[]) param, StandardCharsets.UTF_8);
        }
        return param;
    }
}
