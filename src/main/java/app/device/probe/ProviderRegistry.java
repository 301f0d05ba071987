package app.device.probe;

/** Holds the base type of the device info providers: each one answers a query (id, key, argument) with a value. */
final class ProviderRegistry {
    private ProviderRegistry() {}

    /** A provider of one device or app value for the given query. */
    abstract static class Provider {
        public abstract Object provide(long id, String key, Object arg) throws Throwable;
    }
}
