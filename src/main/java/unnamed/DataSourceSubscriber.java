/*
 * Relays callbacks from an image data source to its owning controller, tagged with the request key
 * the subscriber was created for. Progress updates reach the hierarchy holder only while the
 * controller still expects this source for the key; a stale source is logged and closed instead.
 * Failures, and a finished source with no result, go to the controller's failure path. Non-null
 * results go to its result path along with the prefetch flag.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;

public class DataSourceSubscriber extends AbstractDataSourceSubscriber {
    public final String requestKey;
    public final boolean isPrefetch;
    public final ImageRequestController owner;

    public DataSourceSubscriber(ImageRequestController imageRequestController, String str, boolean z) {
        this.owner = imageRequestController;
        this.requestKey = str;
        this.isPrefetch = z;
    }

    @Override
    public final void onProgressUpdate(ImageDataSource dataSource) {
        AbstractDataSource source = (AbstractDataSource) dataSource;
        boolean isFinished = source.f();
        float progress = source.d();
        String key = this.requestKey;
        ImageRequestController imageRequestController = this.owner;
        if (imageRequestController.isExpectedDataSource(key, source)) {
            if (!isFinished) {
                ImageHierarchyHolder imageHierarchyHolder = imageRequestController.hierarchyHolder;
                if (imageHierarchyHolder == null) {
                    return;
                }
                ImageRequestState imageRequestState = imageHierarchyHolder.requestState;
                // Progress is drawn only when layer 3 of the request state exists. The suspend
                // count is raised before setProgress and endSuspend is called after it, so the
                // increment and endSuspend must stay paired.
                if (imageRequestState.getLayer(3) != null) {
                    imageRequestState.suspendCount++;
                    imageHierarchyHolder.setProgress(progress);
                    imageRequestState.endSuspend();
                    return;
                }
                return;
            }
            return;
        }
        imageRequestController.logMessage("ignore_old_datasource @ onProgress", null);
        source.close();
    }

    @Override
    public final void onFailureImpl(ImageDataSource dataSource) {
        AbstractDataSource source = (AbstractDataSource) dataSource;
        this.owner.onFailureInternal(this.requestKey, source, source.c(), true);
    }

    @Override
    public final void onNewResultImpl(ImageDataSource dataSource) {
        AbstractDataSource source = (AbstractDataSource) dataSource;
        boolean isFinished = source.f();
        float progress = source.d();
        Object result = source.getResult();
        // A null result is ignored while f() is false. Once f() is true, a null result is reported
        // as a failure with a new NullPointerException.
        if (result != null) {
            this.owner.onNewResultInternal(this.requestKey, source, result, progress, isFinished, this.isPrefetch, false);
        } else if (isFinished) {
            this.owner.onFailureInternal(this.requestKey, source, new NullPointerException(), true);
        }
    }
}
