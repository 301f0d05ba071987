package unnamed;

public final class CacheConfig {
    public static volatile BitmapPool2 sInstance;
    public static final int MAX_SIZE;
    public static final short CHUNK_SIZE;

    static {
        new CacheConfig();
        // maxMemory may report Long.MAX_VALUE when unlimited, so it is clamped to the int range.
        int i = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // three quarters of the heap above 16 MiB, otherwise half
        MAX_SIZE = i > 16777216L ? (i / 4) * 3 : i / 2;
        CHUNK_SIZE = 384;
    }

    private CacheConfig() {
    }
}
