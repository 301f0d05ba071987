package app.media2;

/**
 * A bitmap decoder for a file-descriptor-like source of type T; the id names the decoder, so
 * decoded results can be cached under it.
 */
public interface FileDescriptorDecoder<T> {
    String getId();
}
