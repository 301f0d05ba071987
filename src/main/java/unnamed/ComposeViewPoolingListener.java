/*
 * Bridges a pooling container's release callback to a Compose composition-strategy lambda. When
 * the pool releases the view, onRelease passes the held AbstractComposeView to
 * LibraryLambdasKt.callLibraryLambda, naming the class and the lambda as strings.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewPoolingListener implements PoolingContainerListener {
    public final AbstractComposeView view;

    public ComposeViewPoolingListener(AbstractComposeView abstractComposeView) {
        this.view = abstractComposeView;
    }

    @Override
    public final void onRelease() {
        LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool", "installFor$lambda$0", this.view);
    }
}
