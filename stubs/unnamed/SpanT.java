// Stand-in for the face-verification SDK's security trace hook (int-coded, not served by any registry): it hands
// a trace id to the device-security module under a code; that module is not in this build, so nothing is recorded.
package unnamed;

public final class SpanT {
    private SpanT() {
    }

    public static void record(int code, String traceId) {
    }
}
