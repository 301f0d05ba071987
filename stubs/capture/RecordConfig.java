// Stand-in for the screen-recording library's configuration holder (the library is bundled code no
// registry serves). It only carries the values ScreenRecorder chooses for the video encoder.
package capture;

import android.media.MediaCodecInfo;

public final class RecordConfig {
    private RecordConfig() {
    }

    public static final class VideoConfig {
        public final int width;
        public final int height;
        public final int bitrate;
        public final int framerate;
        public final int iframeInterval;
        public final String codecName;
        public final String mimeType;
        public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

        public VideoConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                           String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
            this.framerate = framerate;
            this.iframeInterval = iframeInterval;
            this.codecName = codecName;
            this.mimeType = mimeType;
            this.codecProfileLevel = codecProfileLevel;
        }
    }
}
