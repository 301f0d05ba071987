package app.media2;

import java.io.File;

/**
 * Holds a File as its resource through ResourceHolder.
 */
public final class FileDataFetcher extends ResourceHolder<File>
{
	public FileDataFetcher(File paramFile)
	{
		super(paramFile);
	}
}
