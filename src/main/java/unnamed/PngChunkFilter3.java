/*
 * Matches PNG chunks that equal one reference chunk according to PngHelper.chunksEqual. The
 * metadata store passed to the constructor is not kept.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

public class PngChunkFilter3 implements PngChunkFilter {
    public final PngChunk chunk;

    public PngChunkFilter3(ar.com.hjg.pngj.chunks.PngMetadata store, PngChunk pngChunk) {
        this.chunk = pngChunk;
    }

    @Override
    public final boolean matches(PngChunk pngChunk) {
        PngChunk pngChunk2 = this.chunk;
        return PngHelper.chunksEqual(pngChunk2, pngChunk);
    }
}
