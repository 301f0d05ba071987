/*
 * Loads java.net.URL models as InputStreams by delegating, through DelegateModelLoader, to the
 * registry's UrlModel loader. The nested factory fetches that loader each time it builds one.
 */
package app.media2;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public final class UrlLoader extends DelegateModelLoader<InputStream>
{
	public UrlLoader(ModelLoader<UrlModel, InputStream> paramModelLoader)
	{
		super(paramModelLoader);
	}

	public static final class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream>
	{
		@Override
		public final ModelLoader<URL, InputStream> build(Context paramContext, ModelLoaderRegistry paramModelLoaderRegistry)
		{
			return new UrlLoader(paramModelLoaderRegistry.getLoader(UrlModel.class, InputStream.class));
		}
	}
}
