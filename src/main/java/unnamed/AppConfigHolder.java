package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/**
 * Holds process-wide image settings: the controller builders come from the supplier that
 * Fresco.initialize (ApplicationInitializer) sets up.
 */
public class AppConfigHolder {
    public static PipelineDraweeControllerBuilderSupplier config;
    public static volatile boolean initialized;

    private AppConfigHolder() {
    }

    public static CancellationHolder getClient() {
        return new CancellationHolder(ImagePipelineFactory.getInstance().getImagePipeline());
    }

    public static PipelineDraweeControllerBuilder getSettings() {
        // Builds a new builder on every call from Fresco's shared supplier.
        return Fresco.newDraweeControllerBuilder();
    }

}
