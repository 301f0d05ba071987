/*
 * Executor whose execute hands the runnable to a target chosen by switching_field. 0 goes to
 * AndroidDns.c, 1 to ArchTaskExecutor.a and 2 to ArchTaskExecutor.b. 3 runs the runnable at once
 * on the calling thread. Any other value passes it by name to a static lambda of
 * PlaybackVideoGraphWrapper.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

import okhttp3.android.AndroidDns;

public final class ThreadExecutor implements Executor {
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ ThreadExecutor(byte b) {
        this.switching_field = b;
    }

    public final void execute(Runnable runnable) {
        switch (this.switching_field) {
            case 0:
                AndroidDns.c(runnable);
                return;
            case 1:
                ArchTaskExecutor.a(runnable);
                return;
            case 2:
                ArchTaskExecutor.b(runnable);
                return;
            case 3:
                // Runs synchronously, so any exception the runnable throws reaches the caller of
                // execute.
                runnable.run();
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper", "lambda$static$0", runnable);
                return;
        }
    }
}
