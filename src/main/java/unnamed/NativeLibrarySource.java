package unnamed;

/**
 * A place that native libraries are found in, such as the installed APK.
 */
public interface NativeLibrarySource {
}
