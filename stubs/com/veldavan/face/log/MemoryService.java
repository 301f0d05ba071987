// Stand-in for the face-verification SDK's memory monitor (not served by any registry): it logs each trigger.
package com.veldavan.face.log;

import android.util.Log;

public final class MemoryService {
    private static final MemoryService INSTANCE = new MemoryService();

    private MemoryService() {
    }

    public static MemoryService getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    /** Records the memory state at a point of the flow (a scene name or an error code). */
    public void trigger(String scene) {
        Runtime rt = Runtime.getRuntime();
        Log.d("FaceMemory", scene + " used=" + (rt.totalMemory() - rt.freeMemory()) + " max=" + rt.maxMemory());
    }
}
