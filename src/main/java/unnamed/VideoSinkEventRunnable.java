/*
 * Delivers one VideoSink.Listener event as a Runnable picked by classId: 0 reports a dropped
 * frame, 1 the first rendered frame, and any other value a frame available for rendering. The
 * event reaches the listener on whichever thread runs this Runnable.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkEventRunnable implements Runnable {
    public final byte classId;
    public final VideoSink.Listener listener;

    public VideoSinkEventRunnable(VideoSink.Listener listener, byte classId) {
        this.classId = classId;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                this.listener.onFrameDropped();
                return;
            case 1:
                this.listener.onFirstFrameRendered();
                return;
            default:
                this.listener.onFrameAvailableForRendering();
                return;
        }
    }
}
