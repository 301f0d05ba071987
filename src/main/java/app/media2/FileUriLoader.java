/*
 * Loads File models as InputStreams by wrapping the loader the registry holds for Uri models. The
 * nested factory looks up that loader from the registry each time it builds one.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public final class FileUriLoader extends BaseModelLoader implements ModelLoader
{
	public FileUriLoader(ModelLoader<Uri, InputStream> paramModelLoader)
	{
		super(paramModelLoader);
	}

	public static final class FileUriLoaderFactory implements ModelLoaderFactory<File, InputStream>
	{
		@Override
		public final ModelLoader<File, InputStream> build(Context paramContext, ModelLoaderRegistry paramModelLoaderRegistry)
		{
			return new FileUriLoader(paramModelLoaderRegistry.getLoader(Uri.class, InputStream.class));
		}
	}
}
