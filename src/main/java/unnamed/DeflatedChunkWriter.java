/*
 * Passes all constructor arguments except chunkWriter to its superclass and keeps chunkWriter;
 * whenever a() is called, it hands this object to chunkWriter.c.
 */
package unnamed;

import ar.com.hjg.pngj.DeflatedChunksSet;

public class DeflatedChunkWriter extends ar.com.hjg.pngj.d {
    public final ar.com.hjg.pngj.b chunkWriter;

    public DeflatedChunkWriter(ar.com.hjg.pngj.b chunkWriter, int length, String id, boolean flag, long offset, DeflatedChunksSet chunksSet) {
        super(length, id, flag, offset, chunksSet);
        this.chunkWriter = chunkWriter;
    }

    @Override
    public final void a() {
        this.chunkWriter.c(this);
    }
}
