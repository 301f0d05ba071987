package unnamed;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

/**
 * Runnable that hands a captured IllegalStateException to one of two writer callbacks chosen by
 * kind.
 */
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
        // Every kind other than 0 takes the second callback.
        switch (kind) {
            case 0:
                SurfaceHolderFrameWriter.y(writer, error);

                return;

            default:
                SurfaceHolderFrameWriter.h(writer, error);

                return;
        }
    }

}
