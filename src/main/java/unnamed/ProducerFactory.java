package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

public interface ProducerFactory extends CloseableImage {
    /**
     * Builds a static bitmap from the reference, parameter and two ints, always as a new object.
     */
    static DefaultCloseableStaticBitmap create(CloseableReference baseCloseableReference, FactoryParam param, int first, int second) {
        // Reading this constant only triggers CloseableBitmap initialization.
        int defaultValue = CloseableBitmap.DEFAULT_VALUE;
        // The tree's quality info (Options) carries ImmutableQualityInfo's three values; the Fresco
        // bitmap takes them as a QualityInfo.
        Options options = (Options) param;
        return new DefaultCloseableStaticBitmap(baseCloseableReference, ImmutableQualityInfo.of(options.priority, options.firstFlag, options.secondFlag), first, second);
    }
}
