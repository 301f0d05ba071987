/*
 * Supplies image-cache limits sized from the heap, capped at int range first: under 16 MiB gives 1
 * MiB, under 32 MiB gives 2 MiB, otherwise 4 MiB, so a 256 MiB heap gives 4 MiB.
 */
package unnamed;

import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheFactory implements Supplier2 {
    @Override
    public final Object get() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        if (maxMemory > 2147483647L) {
            maxMemory = 2147483647L;
        }
        int memory = (int) maxMemory;
        int size = memory < 16777216 ? 1048576 : memory < 33554432 ? 2097152 : 4194304;
        return new MemoryCacheParams(size, Integer.MAX_VALUE, size, Integer.MAX_VALUE, size / 8, 300000L);
    }
}
