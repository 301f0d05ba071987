// Stand-in for the screen-recording library's encoder (bundled code no registry serves): only the
// listener type that ScreenRecorder passes through to the recorder.
package capture;

public final class Encoder {
    private Encoder() {
    }

    public interface EncoderListener {
    }
}
