/*
 * c() rejects a blank g and packs g followed by h as ASCII bytes; e() splits raw chunk data at the
 * first zero byte into g and h.
 */
package unnamed;

public class TextChunk extends ar.com.hjg.pngj.chunks.s {
	public TextChunk(ImageInfo2 info) {
		super("", info);
	}

	@Override
	public final RawChunk c() {
		// A null, empty or whitespace-only g is reported through PngExceptions.raise.
		if (g == null || g.trim().length() == 0) {
			PngExceptions.raise("Text chunk key must be non empty");
			return null;
		}
		byte[] b1 = ChunkUtil.toAsciiBytes(g + "" + h);
		RawChunk c = this.b(b1.length, false);
		c.data = b1;
		return c;
	}

	@Override
	public final void e(RawChunk chunk) {
		int nn = 0;
		for (nn = 0; nn < chunk.data.length; nn++) {
			if (chunk.data[nn] == 0) {break;} // look for first zero
		}
		g = ChunkUtil.decodeStringRange(0, nn, chunk.data);
		++nn;
		// Example: data "Title\0Hi" stops at nn = 5, so g = "Title", then nn = 6 and h = "Hi".
		// With no zero byte, g takes all the data and h is "".
		h = nn < chunk.data.length ? ChunkUtil.decodeStringRange(nn, chunk.data.length - nn, chunk.data) : "";
	}
}
