/*
 * Turns a file into a content URI through AndroidX FileProvider for the given authority. On any
 * failure it logs and returns null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.xingin.xhssharesdk.core.MeltaVelSdk;

import java.io.File;

public final class FileProviderUriCreator implements UriProvider {
    @Override
    public final Uri getUri(Context context, String authority, File file) {
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Throwable th) {
            MeltaVelSdk.c("MeltaVel_AndroidXFileProvider", "getUriForFile error.", th);
            return null;
        }
    }
}
