/*
 * Relays network results for the QUALITY step to FaceModelLoader. Errors pass their three strings
 * through, and success reports only the tag.
 */
package unnamed;

import com.veldavan.face.network.APICallback;

public final class QualityApiCallback implements APICallback {
    @Override
    public final void onError(final String s, final String s2, final String s3) {
        FaceModelLoader.notifyError("QUALITY", s, s2, s3);
    }

    @Override
    public final void onSuccess(final Object o) {
        // The payload must be a String or this cast throws.
        final String s = (String)o;
        FaceModelLoader.notifySuccess("QUALITY");
    }
}
