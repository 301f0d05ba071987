/*
 * Ignores all three arguments and returns what PackageInfoUtils.getInfo builds from the context
 * held by AppContextHolder.
 */
package app.device.probe;

final class ContextInfoProvider extends ProviderRegistry.Provider {
    public ContextInfoProvider() {
    }

    @Override
    public final Object provide(long id, String key, Object arg) {
        return PackageInfoUtils.getInfo(AppContextHolder.getInstance().getContext());
    }
}
