package unnamed;

import ar.com.hjg.pngj.chunks.PngChunk;

/**
 * Base for PNG chunks whose a() always returns true, for every subclass.
 */
public abstract class PngSingleChunk extends PngChunk {

    public PngSingleChunk(String id, ImageInfo2 imgInfo) {
        super(id, imgInfo);
    }

    @Override
    public final boolean a() {
        return true;
    }

}
