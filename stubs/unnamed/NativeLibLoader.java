// Stand-in for the security SDK's native library loader (not served by any registry; the SDK copy's
// DownloadTool calls it here): the app ships no native library of that SDK, so there is nothing to load and
// its native methods stay unlinked.
package unnamed;

public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static void load() {
    }
}
