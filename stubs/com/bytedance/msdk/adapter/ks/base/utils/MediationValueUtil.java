// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): turns a mediation value into the call bridge it stands for.
package com.bytedance.msdk.adapter.ks.base.utils;

import java.util.function.Function;

public final class MediationValueUtil {
    private MediationValueUtil() {
    }

    /** A value that is already a bridge is handed back; anything else is no bridge (null). */
    @SuppressWarnings("unchecked")
    public static Function<Object, Object> covertToFunction(Object value) {
        return value instanceof Function ? (Function<Object, Object>) value : null;
    }
}
