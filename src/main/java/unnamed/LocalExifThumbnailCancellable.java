/*
 * Cancellation hook built for the image pipeline's local EXIF thumbnail producer: cancel()
 * forwards to the stored Callback3.
 */
package unnamed;

import com.facebook.imagepipeline.producers.LocalExifThumbnailProducer;

public class LocalExifThumbnailCancellable extends BaseCancelable {
    public final Callback3 delegate;

    public LocalExifThumbnailCancellable(LocalExifThumbnailProducer localExifThumbnailProducer, Callback3 callback3) {
        this.delegate = callback3;
    }

    @Override
    public final void cancel() {
        this.delegate.a();
    }
}
