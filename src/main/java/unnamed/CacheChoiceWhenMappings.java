/*
 * Builds a table, indexed by the ordinal of ImageRequest.CacheChoice, that gives SMALL 1, DEFAULT
 * 2 and DYNAMIC 3. Ordinals with no mapping stay 0. Each assignment catches NoSuchFieldError, so
 * the class still loads when the runtime enum lacks one of those constants.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

public abstract class CacheChoiceWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ImageRequest.CacheChoice.values().length];
        try {
            mapping[ImageRequest.CacheChoice.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ImageRequest.CacheChoice.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ImageRequest.CacheChoice.DYNAMIC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
