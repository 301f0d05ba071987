/*
 * Loader for Integer models that produces ParcelFileDescriptor data through UriLoader and a
 * registered Uri loader; the nested Factory builds it.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public final class FileDescriptorUriLoader extends UriLoader<ParcelFileDescriptor>
    implements ModelLoader<Integer, ParcelFileDescriptor> {

  /** Factory for {@link FileDescriptorUriLoader}s. */
  public static final class Factory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {

    @Override
    public final ModelLoader<Integer, ParcelFileDescriptor> build(Context context,
        ModelLoaderRegistry factories) {
      // Fetches the Uri-to-ParcelFileDescriptor loader from the registry on each build and hands
      // it over with the context.
      return new FileDescriptorUriLoader(
          context, factories.getLoader(Uri.class, ParcelFileDescriptor.class));
    }
  }

  public FileDescriptorUriLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> loader) {
    super(context, loader);
  }
}
