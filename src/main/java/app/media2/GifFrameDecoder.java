/*
 * Resource decoder that casts its source to GifSource and builds the resource from those bytes
 * through GifUtils, using the BitmapPool given at construction; the width and height arguments are
 * ignored.
 */
package app.media2;

public final class GifFrameDecoder implements ResourceDecoder {
    public final BitmapPool frameDecoder;

    public GifFrameDecoder(BitmapPool bitmapPool) {
        this.frameDecoder = bitmapPool;
    }

    @Override
    public final String getId() {
        return "GifFrameResourceDecoder.com.youku.ixvovo.sdk.openadsdk.image.glide.load.resource.gif";
    }

    @Override
    public final Resource2 decode(Object gifSource, int width, int height) {
        Resource2 resource = GifUtils.createResource(((GifSource) gifSource).getBytes(), this.frameDecoder);
        return resource;
    }
}
