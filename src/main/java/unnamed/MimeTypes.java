/*
 * Holds the platform MimeTypeMap singleton plus two immutable two-entry maps that translate
 * between the HEIF and HEIC image MIME types and their file extensions, one map per direction, all
 * set once at class load.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.facebook.common.internal.ImmutableMap;

import java.util.Map;

public final class MimeTypes {

    public static final MimeTypeMap mimeTypeMap;

    public static final Map extensionToMime;

    public static final Map mimeToExtension;

    static {
        new MimeTypes();
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        mimeTypeMap = singleton;
        mimeToExtension = ImmutableMap.of("image/heif", "heif", "image/heic", "heic");
        Map of = ImmutableMap.of("heif", "image/heif", "heic", "image/heic");
        extensionToMime = of;
    }

    private MimeTypes() {
    }
}
