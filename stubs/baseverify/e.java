// Stand-in for the face-verification SDK's model downloader (package baseverify, not served by any registry):
// no model is fetched in this build, so each request is answered with an error on the caller's thread.
package baseverify;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.List;

public final class e {
    /** Expected MD5 of the model file and the file name to store it under (null: the SDK's own name). */
    public final String md5;
    public final String fileName;

    public e(String md5, String fileName) {
        this.md5 = md5;
        this.fileName = fileName;
    }

    /** Downloads the model from the first working URL; here: reports that no download is available. */
    public void a(Context context, List urls, boolean fromCache, APICallback callback) {
        if (callback != null) {
            callback.onError("DOWNLOAD_UNAVAILABLE", "model download is not available in this build", fileName);
        }
    }
}
