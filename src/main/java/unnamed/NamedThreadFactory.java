/*
 * Creates threads for media3 executors by forwarding the stored name and each runnable to a
 * library lambda. Kind 0 uses the single-thread executor lambda; any other kind uses the scheduled
 * one.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;
    public final String name;

    public NamedThreadFactory(String name, byte kind) {
        this.kind = kind;
        // The same name is passed for every thread this factory creates.
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return ((java.lang.Thread) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.Util", "lambda$newSingleThreadExecutor$3", name, runnable));
            default:
                return ((java.lang.Thread) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.Util", "lambda$newSingleThreadScheduledExecutor$4", name, runnable));
        }
    }
}
