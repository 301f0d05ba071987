package unnamed;

/**
 * Listens to the shared image loader; held by DimenUtils.imageLoaderListener.
 */
public interface ImageLoaderListener {
}
