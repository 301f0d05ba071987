/*
 * Matches PNG chunks that PngHelper.chunksEqual finds equal to one stored chunk; the ChunksList
 * argument is not kept.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

public class PngChunkFilter2 implements PngChunkFilter {
    public final PngChunk chunk;

    public PngChunkFilter2(ar.com.hjg.pngj.chunks.ChunksList currentPngReader0, PngChunk chunk) {
        super();
        this.chunk = chunk;
    }

    @Override
    public final boolean matches(PngChunk chunk) {
        return PngHelper.chunksEqual(chunk, this.chunk);
    }
}
