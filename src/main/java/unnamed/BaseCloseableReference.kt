package unnamed

/**
 * The closeable reference the image caches and loaders hold (cloneOrNull, closeSafely, isValid, of):
 * Fresco's own CloseableReference under the name these files use.
 */
typealias BaseCloseableReference<T> = com.facebook.common.references.CloseableReference<T>
