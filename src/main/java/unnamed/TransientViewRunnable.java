/*
 * Empties a container and hands it to the result source through release, but only while the source
 * has a callback set. If the container has no parent and its context is an Activity, it is added
 * invisibly to the activity's content view during release, then removed and made opaque again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class TransientViewRunnable implements Runnable {

    public final ViewGroup container;
    public final ResultSource host;

    public TransientViewRunnable(ResultSource resultSource, ViewGroup viewGroup) {
        this.host = resultSource;
        this.container = viewGroup;
    }

    @Override
    public final void run() {
        ResultSource host = this.host;
        // With no callback or a null container, nothing runs.
        if (host.callback != null) {
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                Context context = container.getContext();
                if (context instanceof Activity) {
                    // The container is attached only if the activity's root content view exists.
                    ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                    if (container.getParent() == null) {
                        // Attach the detached container invisibly to the activity content while it is handed over
                        if (contentView != null) {
                            container.setAlpha(0.0f);
                            contentView.addView(container);
                        }
                        // release still runs when the content view is missing. In that case the
                        // container is released while detached.
                        host.release(container);
                        if (contentView != null) {
                            contentView.removeView(container);
                            // Alpha is restored only after the container is removed, so it is
                            // never shown at full opacity inside the content view.
                            container.setAlpha(1.0f);
                            return;
                        }
                        return;
                    }
                }
                // Containers that already have a parent, or whose context is not an Activity, are
                // released where they are.
                host.release(container);
            }
        }
    }
}
