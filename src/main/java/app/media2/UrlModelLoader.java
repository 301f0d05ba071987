/*
 * Adapts URL models to a loader of UrlModel models.
 */
package app.media2;

import java.net.URL;

public class UrlModelLoader<T> implements ModelLoader<URL, T> {
  public final ModelLoader<UrlModel, T> modelLoader;

  public UrlModelLoader(ModelLoader<UrlModel, T> modelLoader) {
    this.modelLoader = modelLoader;
  }

  @Override
  public final DataFetcher<T> buildLoadData(URL model, int width, int height) {
    // Wraps each URL in a new UrlModel; width and height pass through unchanged.
    return modelLoader.buildLoadData(new UrlModel(model), width, height);
  }

}
