/*
 * Ignores its id, key and arg and returns DefaultInfo.get() unchanged.
 */
package app.device.probe;

final class DefaultInfoProvider extends ProviderRegistry.Provider {
    public DefaultInfoProvider() {
    }

    @Override
    public final Object provide(long id, String key, Object arg) {
        return DefaultInfo.get();
    }
}
