/*
 * Single-method predicate that tells whether a given PNG chunk matches.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

public interface PngChunkFilter {
    boolean matches(PngChunk chunk);
}
