/*
 * Builds image-loading controllers for a drawee view. obtainController reuses the previous
 * controller when it is a FrescoController, or else builds a new one from the shared config. It
 * then fills the controller with a data source supplier, a cache key and the image requests.
 * getDataSourceForRequest overrides the base builder's hook and turns a request and cache level
 * into a decoded-image data source through the drawable factory. setImageUri turns a URI into the
 * request that both of the other methods read.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashSet;
import java.util.Set;

public class ImageControllerBuilder extends AbstractDraweeControllerBuilder {
    public final CancellationHolder drawableFactory;
    public final ImageControllerConfig config;

    public ImageControllerBuilder(Context context, ImageControllerConfig imageControllerConfig, CancellationHolder drawableFactory, Set<ControllerListener> controllerListeners, Set<LogSink> controllerLoggers) {
        super(context, controllerListeners, controllerLoggers);
        this.drawableFactory = drawableFactory;
        this.config = imageControllerConfig;
    }

    @Override // com.facebook.drawee.controller.AbstractDraweeControllerBuilder
    public final AbstractDataSource getDataSourceForRequest(DraweeController oldController, String controllerId, Object requestObject, Object callerContext, AbstractDraweeControllerBuilder.CacheLevel cacheLevel) {
        ImageRequest imageRequest = (ImageRequest) requestObject;
        CancellationHolder drawableFactory = this.drawableFactory;
        ImageRequest.RequestLevel requestType;
        // Maps the builder's cache level to the request level of the same name; any other level
        // throws, so only these three levels reach the fetch.
        switch (cacheLevel) {
            case FULL_FETCH:
                requestType = ImageRequest.RequestLevel.FULL_FETCH;
                break;
            case DISK_CACHE:
                requestType = ImageRequest.RequestLevel.DISK_CACHE;
                break;
            case BITMAP_MEMORY_CACHE:
                requestType = ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE;
                break;
            default:
                throw new RuntimeException("Cache level" + cacheLevel + "is not supported. ");
        }
        ListenerSet listeners = null;
        // Request listeners come only from a previous FrescoController and are read under its
        // lock; otherwise they stay null.
        if (oldController instanceof FrescoController) {
            FrescoController frescoController = (FrescoController) oldController;
            synchronized (frescoController) {
                HashSet controllerListeners = frescoController.requestListeners;
                if (controllerListeners != null) {
                    listeners = new ListenerSet(controllerListeners);
                }
            }
        }
        return drawableFactory.fetchDecodedImage(imageRequest, callerContext, requestType, listeners, controllerId);
    }

    @Override // com.facebook.drawee.controller.AbstractDraweeControllerBuilder
    public final FrescoController obtainController() {
        FrescoSystrace.isTracing();
        try {
            DraweeController oldController = getOldController();
            String id = generateUniqueControllerId();
            FrescoController controller;
            if (oldController instanceof FrescoController) {
                controller = (FrescoController) oldController;
            } else {
                controller = new FrescoController(this.config.resources, this.config.loader, this.config.cache, null, this.config.executor, this.config.describable, null);
                ValueHolder supplier = this.config.supplier;
                // The debug overlay is set only on a new controller, and only when the config has
                // a supplier.
                if (supplier != null) {
                    controller.drawDebugOverlay = (Boolean) supplier.value;
                }
            }
            Supplier dataSourceSupplier = obtainDataSourceSupplier(controller, id);
            ImageRequest request = (ImageRequest) getImageRequest();
            CacheKeyFactory cacheKeyFactory = this.drawableFactory.cacheKeyFactory;
            CacheKey cacheKey = null;
            // Without both a factory and a request there is no cache key; a request with a
            // postprocessor gets the postprocessed key, not the plain bitmap key.
            if (cacheKeyFactory != null && request != null) {
                if (request.getPostprocessor() != null) {
                    cacheKey = ((CacheKeyFactory2) cacheKeyFactory).getPostprocessedBitmapCacheKey(request, getCallerContext());
                } else {
                    cacheKey = ((CacheKeyFactory2) cacheKeyFactory).getBitmapCacheKey(request, getCallerContext());
                }
            }
            Object callerContext = getCallerContext();
            FrescoSystrace.isTracing();
            controller.initialize(callerContext, id);
            // Cleared so that a reused controller does not carry a failure from its last request.
            controller.hasFetchFailed = false;
            controller.dataSourceSupplier = dataSourceSupplier;
            controller.updateDebugOverlay(null);
            controller.cacheKey = cacheKey;
            controller.updateDebugOverlay(null);
            FrescoSystrace.isTracing();
            // Requests are set under the controller's lock, the same lock getDataSourceForRequest
            // takes to read listeners.
            synchronized (controller) {
                controller.imageRequest = (ImageRequest) getImageRequest();
                controller.lowResImageRequest = (ImageRequest) getLowResImageRequest();
            }
            return controller;
        } finally {
            FrescoSystrace.isTracing();
        }
    }

    public final void setImageUri(Uri uri) {
        // A null URI clears the request, so the next controller gets no image request and no cache
        // key.
        if (uri == null) {
            setImageRequest(null);
            return;
        }
        ImageRequestBuilder newRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        RequestOptions.Companion.getClass();
        // Every URI gets the shared default request options.
        newRequestBuilder.e = RequestOptions.defaultOptions;
        setImageRequest(newRequestBuilder.build());
    }
}
