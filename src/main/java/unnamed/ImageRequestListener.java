/*
 * Callback contract for image request events: submit, final result, failure and release. Each
 * carries an origin string, and all but release also carry a prefetch flag.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

public interface ImageRequestListener extends AppLogger {
    void onSubmit(ImageRequest imageRequest, String imageOrigin, boolean fromPrefetch);

    void onFinalResult(ImageRequest imageRequest, Object callerContext, String imageOrigin, boolean fromPrefetch);

    void onFailure(ImageRequest imageRequest, String imageOrigin, Throwable throwable, boolean fromPrefetch);

    void onRelease(String imageOrigin);
}
