package app.media2;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z at the requested size. The id names the
 * decoder, so decoded results can be cached under it.
 */
public interface ResourceDecoder<T, Z> {
    Resource2<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
