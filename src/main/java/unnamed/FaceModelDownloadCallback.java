package unnamed;

import com.veldavan.face.network.APICallback;

public final class FaceModelDownloadCallback implements APICallback {
    @Override
    public final void onError(final String s, final String s2, final String s3) {
        // Errors are forwarded under the "FACE" tag with all three strings.
        FaceModelLoader.notifyError("FACE", s, s2, s3);
    }

    @Override
    public final void onSuccess(final Object o) {
        FaceModelLoader.notifySuccess("FACE");
    }
}
