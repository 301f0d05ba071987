/*
 * Maps ChunkLoadBehaviour constants to fixed small numbers, indexed by ordinal, for switch
 * lookups.
 */
package unnamed;

import ar.com.hjg.pngj.chunks.ChunkLoadBehaviour;

public abstract class ChunkLoadBehaviourMapping {
    // Switch table over ChunkLoadBehaviour ordinals
    public static final int[] $SwitchMap$ar$com$hjg$pngj$chunks$ChunkLoadBehaviour = new int[ChunkLoadBehaviour.values().length];

    static {
        // A constant missing at runtime throws NoSuchFieldError, which is swallowed, so its slot
        // stays 0 and matches no case.
        try {
            $SwitchMap$ar$com$hjg$pngj$chunks$ChunkLoadBehaviour[ChunkLoadBehaviour.LOAD_CHUNK_IF_SAFE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ar$com$hjg$pngj$chunks$ChunkLoadBehaviour[ChunkLoadBehaviour.LOAD_CHUNK_NEVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
