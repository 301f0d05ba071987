package unnamed;

import com.facebook.common.references.CloseableReference;

public interface ProducerFactory extends CloseableImage {
    /**
     * Builds a static bitmap from the reference, parameter and two ints, always as a new object.
     */
    static DefaultCloseableStaticBitmap create(CloseableReference baseCloseableReference, FactoryParam param, int first, int second) {
        // Reading this constant only triggers CloseableBitmap initialization.
        int defaultValue = CloseableBitmap.DEFAULT_VALUE;
        return new DefaultCloseableStaticBitmap(baseCloseableReference, param, first, second);
    }
}
