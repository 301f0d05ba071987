/*
 * Supplies texture data backed by a Pixmap that is either given up front or loaded from the file
 * handle in prepare(). Width and height are copied from the pixmap's Gdx2DPixmap fields b and c,
 * and the format from d unless one was given. This happens in the constructor when a pixmap is
 * given and in prepare() otherwise. prepare() runs once; a second call goes to
 * ThrowHelper2.throwGdxRuntimeException with "Already prepared".
 */
package unnamed;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

public class PixmapTextureData implements com.badlogic.gdx.graphics.c
{
	public int width = 0;
	public int height = 0;
	public boolean prepared = false;
	public final AssetFileHandle fileHandle;
	public Pixmap pixmap;
	public Pixmap.Format format;

	public PixmapTextureData (AssetFileHandle fileHandle, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps)
	{
		this.fileHandle = fileHandle;
		this.pixmap = pixmap;
		this.format = format;
		if (pixmap != null) {
			Gdx2DPixmap data = pixmap.a;
			width = data.b;
			height = data.c;
			// An explicit format is kept; only a null one is derived from the pixmap.
			if (format == null) this.format = Pixmap.Format.fromGdx2DPixmapFormat(data.d);
		}
	}

	@Override
	public final boolean a()
	{
		return true;
	}

	@Override
	public final boolean b()
	{
		return prepared;
	}

	@Override
	public final int getHeight()
	{
		return height;
	}

	@Override
	public final int getWidth()
	{
		return width;
	}

	@Override
	public final void prepare ()
	{
		if (!prepared) {
			// A pixmap passed to the constructor is used as is, since its sizes were already read
			// there.
			if (pixmap == null) {
				String name = fileHandle.file.getName();
				int dotIndex = name.lastIndexOf('.');
				Pixmap loaded;
				// The extension is the text after the last dot, or empty without a dot: "tex.cim"
				// gives "cim" and goes through b.a, while "tex.png" gives "png" and is read by new
				// Pixmap.
				if ((dotIndex == -1 ? "" : name.substring(dotIndex + 1)).equals("cim")) {
					loaded = com.badlogic.gdx.graphics.b.a(fileHandle);
					pixmap = loaded;
				} else {
					loaded = pixmap = new Pixmap(fileHandle);
				}
				Gdx2DPixmap data = loaded.a;
				width = data.b;
				height = data.c;
				if (format == null) format = Pixmap.Format.fromGdx2DPixmapFormat(data.d);
			}
			// prepared is set even when nothing had to be loaded, and b() reports it.
			prepared = true;
			return;
		}
		ThrowHelper2.throwGdxRuntimeException("Already prepared");
	}

	@Override
	public final String toString ()
	{
		return fileHandle.toString();
	}
}
