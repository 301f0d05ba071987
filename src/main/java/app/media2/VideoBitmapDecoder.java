/*
 * File descriptor decoder that reports a fixed id. Both constructors store an Options value, the
 * no-argument one using the shared empty DEFAULT_OPTIONS, and both set frameIndex to -1.
 */
package app.media2;

import android.os.ParcelFileDescriptor;

public final class VideoBitmapDecoder implements FileDescriptorDecoder<ParcelFileDescriptor> {
    public static final class Options {}

    public static final Options DEFAULT_OPTIONS = new Options();
    public Options options;
    public int frameIndex;

    public VideoBitmapDecoder() {
        this(DEFAULT_OPTIONS);
    }

    public VideoBitmapDecoder(Options options) {
        this.options = options;
        frameIndex = -1;
    }

    @Override
    public String getId() {
        return "VideoBitmapDecoder.com.youku.ixvovo.sdk.openadsdk.image.glide.load.resource.bitmap";
    }
}
