package unnamed;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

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
        return new CancellationHolder(ImagePipelineFactory.getInstance().getImagePipeline());
    }

    public static ImageControllerBuilder getSettings() {
        AnimatedImageFactoryProvider config = AppConfigHolder.config;
        // Builds a new builder on every call from the shared config fields.
        return new ImageControllerBuilder(config.context, config.imageFactory, config.configProvider, config.listeners, config.controllerListeners);
    }

}
