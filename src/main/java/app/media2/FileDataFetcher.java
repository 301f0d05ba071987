package app.media2;

import java.io.File;

/**
 * Holds a File as its resource through DataResource.
 */
public final class FileDataFetcher extends DataResource<File>
{
	public FileDataFetcher(File paramFile)
	{
		super(paramFile);
	}
}
