/*
 * PngChunkFilter that matches chunks PngHelper.chunksEqual finds equal to the stored chunk; the
 * ChunksList constructor argument is not kept.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

public class PngChunkPredicate implements PngChunkFilter {
    public final PngChunk chunk;

    public PngChunkPredicate(ar.com.hjg.pngj.chunks.ChunksList pngChunkSource, PngChunk pngChunk) {
        this.chunk = pngChunk;
    }

    @Override
    public final boolean matches(PngChunk pngChunk) {
        return PngHelper.chunksEqual(pngChunk, this.chunk);
    }
}
