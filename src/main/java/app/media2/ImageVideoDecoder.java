/*
 * Decodes a bitmap from a StreamData by trying its input stream first and then its file
 * descriptor. An IOException from the stream decoder is swallowed so that the file descriptor
 * still gets its turn. One thrown by the file decoder reaches the caller.
 */
package app.media2;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class ImageVideoDecoder implements ResourceDecoder {
    public final ResourceDecoder<InputStream, Bitmap> streamDecoder;
    public final ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDecoder;

    public ImageVideoDecoder(ResourceDecoder<InputStream, Bitmap> streamDecoder, ResourceDecoder<ParcelFileDescriptor, Bitmap> fileDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDecoder = fileDecoder;
    }

    @Override
    public String getId() {
        return "ImageVideoBitmapDecoder.com.youku.ixvovo.sdk.openadsdk.image.glide.load.resource.bitmap";
    }

    @Override
    public Resource2 decode(Object paramT, int paramInt1, int paramInt2) throws IOException {
        return decodeBitmap((StreamData) paramT, paramInt1, paramInt2);
    }

    private Resource2<Bitmap> decodeBitmap(StreamData paramT, int paramInt1, int paramInt2) throws IOException {
        Resource2<Bitmap> result;
        if (paramT.stream != null) {
            try {
                result = this.streamDecoder.decode(paramT.stream, paramInt1, paramInt2);
            } catch (IOException e) {
                result = null;
            }

        } else {
            result = null;
        }
        // A null result from a missing stream, from a caught IOException or from the stream
        // decoder itself all lead to the file attempt; if the descriptor is also null, null is
        // returned.
        if (result == null) {
            if (paramT.fileDescriptor != null) {
                result = this.fileDecoder.decode(paramT.fileDescriptor, paramInt1, paramInt2);
            }
        }
        return result;
    }
}
