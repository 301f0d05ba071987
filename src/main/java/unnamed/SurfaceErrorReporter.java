/*
 * Runnable that forwards an IllegalStateException to one of two SurfaceHolderFrameWriter lambdas,
 * chosen by kind. Kind 0 reaches the dequeueInputFrame one and any other value the queueInputFrame
 * one, each through callLibraryLambda with the writer and the error.
 */
package unnamed;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

public final class SurfaceErrorReporter implements Runnable {

    public final byte kind;

    public final IllegalStateException error;

    public final SurfaceHolderFrameWriter writer;

    public SurfaceErrorReporter(SurfaceHolderFrameWriter writer, IllegalStateException exception, byte kind) {
        this.kind = kind;
        this.writer = writer;
        this.error = exception;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda$dequeueInputFrame$4", writer, error);

                return;

            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda$queueInputFrame$8", writer, error);

                return;
        }
    }

}
