/*
 * Gathers a config, a cache key, a resource reference and temporary files, which build turns into
 * an EncodedImage.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import java.util.ArrayList;

public class ResourceBuilder {
    public final ImageConfig2 config;
    public ArrayList tempFiles;
    public CloseableReference resource;
    public String cacheKey;

    public ResourceBuilder(ImageConfig2 config) {
        this.config = config;
    }

    public final EncodedImage build() {
        // The finally block closes and clears the resource and temp files even if construction
        // throws. Anything EncodedImage keeps from them must therefore be taken inside its
        // constructor.
        try {
            return new EncodedImage(this);
        } finally {
            CloseableReference.closeSafely(resource);
            resource = null;
            CloseableReference.closeSafely(tempFiles);
            tempFiles = null;
        }
    }
}
