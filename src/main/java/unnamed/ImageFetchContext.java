package unnamed;

/**
 * Source of pooled byte buffers handed to the fetch producers; they read the pool and the
 * stream copier of its one implementation, ImageDecoderWrapper.
 */
public interface ImageFetchContext {
}
