// Stand-in for the screen-recording library's recorder (bundled code no registry serves): it records
// nothing, so its listener never hears a start; pause() does nothing and quit() gives the granted
// MediaProjection back, as the real recorder does when it stops.
package capture;

import android.media.projection.MediaProjection;

public class Recorder {
    public interface RecorderListener {
        void onError(Throwable error);

        void onProgress(long time);

        void onStart();
    }

    private final RecordConfig.VideoConfig videoConfig;
    private final Encoder.EncoderListener encoderListener;
    private final int dpi;
    private final String path;
    private MediaProjection mediaProjection;
    private RecorderListener listener;

    public Recorder(RecordConfig.VideoConfig videoConfig, Encoder.EncoderListener encoderListener, int dpi,
                    MediaProjection mediaProjection, String path) {
        this.videoConfig = videoConfig;
        this.encoderListener = encoderListener;
        this.dpi = dpi;
        this.mediaProjection = mediaProjection;
        this.path = path;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void pause() {
    }

    public void quit() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
