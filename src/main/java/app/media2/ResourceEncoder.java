package app.media2;

/**
 * Type of the encoders that write a resource of type T to the disk cache; load providers hand them
 * out (see ModelLoaderFactory.getEncoder).
 */
public interface ResourceEncoder<T> {
}
