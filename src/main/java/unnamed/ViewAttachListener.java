/*
 * One-shot listener that asks for insets to be dispatched again to a target view once the observed
 * view is attached to a window.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final View targetView;

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        view.getClass();
    }

    public ViewAttachListener(View view) {
        this.targetView = view;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.getClass();
        // Removing itself first makes this fire once per registration, so later attaches after a
        // detach do not request insets again.
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(this.targetView);
    }
}
