package unnamed;

/**
 * Holds process-wide image settings; config must be assigned before getSettings is called, or that
 * call throws NullPointerException.
 */
public class AppConfigHolder {
    public static AnimatedImageFactoryProvider config;
    public static volatile boolean initialized;

    private AppConfigHolder() {
    }

    public static CancellationHolder getClient() {
        return ImagePipelineAccessor.getInstance().getCancellationHolder();
    }

    public static ImageControllerBuilder getSettings() {
        AnimatedImageFactoryProvider config = AppConfigHolder.config;
        // Builds a new builder on every call from the shared config fields.
        return new ImageControllerBuilder(config.context, config.controllerFactory, config.pipeline, config.controllerListeners, config.originListener);
    }

}
