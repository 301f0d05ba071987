/*
 * Loads Uri models as InputStreams. Uri fetching goes to UriDataFetcher, and string paths go to
 * StringDataFetcher over the context's assets. The UrlModel loader from the registry is handed to
 * ContextBaseLoader, and the nested factory builds the loader with it.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class UriLoader extends ContextBaseLoader implements ModelLoader
{
	public UriLoader(Context paramContext, ModelLoader<UrlModel, InputStream> paramModelLoader)
	{
		super(paramContext, paramModelLoader);
	}

	@Override
	public final DataFetcher<InputStream> buildUriFetcher(Context paramContext, Uri paramUri)
	{
		return new UriDataFetcher(paramContext, paramUri);
	}

	@Override
	public final DataFetcher<InputStream> buildStringFetcher(Context paramContext, String paramString)
	{
		// StringDataFetcher reads from the asset manager that ResourceHelper obtains from the
		// context.
		return new StringDataFetcher(ResourceHelper.getAssets(paramContext), paramString);
	}

	public static final class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream>
	{
		@Override
		public final ModelLoader<Uri, InputStream> build(Context paramContext, ModelLoaderRegistry paramModelLoaderRegistry)
		{
			return new UriLoader(paramContext, paramModelLoaderRegistry.getLoader(UrlModel.class, InputStream.class));
		}
	}
}
