// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): shared
// state of the algorithm's worker threads; the hashes of the result frames sent so far.
package com.veldavan.toyger.base;

import java.util.concurrent.CopyOnWriteArrayList;

public final class HandlerThreadPool {
    public static final CopyOnWriteArrayList<String> result_image_frame_hash = new CopyOnWriteArrayList<>();

    private HandlerThreadPool() {
    }
}
