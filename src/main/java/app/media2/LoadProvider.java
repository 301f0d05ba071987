/*
 * Extends a resource factory with the model loader and transcoder used for a load.
 */
package app.media2;

public interface LoadProvider<A, T, Z, R> extends ModelLoaderFactory<T, Z> {
    public ModelLoader<A, T> getModelLoader();

    public ResourceTranscoder<Z, R> getTranscoder();
}
