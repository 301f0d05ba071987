/*
 * Provides one shared ModelLoaderFactory whose decoder, file decoder, encoder and transformation
 * getters all return null.
 */
package app.media2;

import java.io.File;

public final class EmptyResourceFactory<T, Z> implements ModelLoaderFactory<T, Z> {
    public static final ModelLoaderFactory<?, ?> EMPTY = new EmptyResourceFactory<>();

    @Override
    public final ResourceDecoder<File, Z> getFileDecoder() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T, Z> ModelLoaderFactory<T, Z> empty() {
        return (ModelLoaderFactory<T, Z>) EMPTY;
    }

    @Override
    public final ResourceDecoder<T, Z> getDecoder() {
        return null;
    }

    @Override
    public final ResourceEncoder<T> getEncoder() {
        return null;
    }

    @Override
    public final ResourceTransform<Z> getTransformation() {
        return null;
    }
}
