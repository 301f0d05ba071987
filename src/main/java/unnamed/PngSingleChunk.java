/*
 * PNG chunk base class that takes an id and image info, and reports that multiple instances are
 * allowed.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

public abstract class PngSingleChunk extends PngChunk {

    public PngSingleChunk(String id, ar.com.hjg.pngj.ImageInfo imgInfo) {
        super(id, imgInfo);
    }

    @Override
    public final boolean allowsMultiple() {
        return true;
    }

}
