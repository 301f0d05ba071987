/*
 * Runs when a ViewStub inside an EmptyView inflates, and the type byte picks the setup. Type 0
 * applies the empty theme to the inflated view. Any other type attaches a click listener to the
 * view's reconnect button.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class EmptyViewInflateListener implements ViewStub.OnInflateListener {
    public final byte type;
    public final EmptyView view;

    public EmptyViewInflateListener(EmptyView view, byte type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        byte type = this.type;
        EmptyView emptyView = this.view;
        switch (type) {
            case 0:
                int i = EmptyView.NO_THEME;
                // These getClass calls throw NullPointerException if the stub or the inflated view
                // is null, before any setup.
                viewStub.getClass();
                view.getClass();
                emptyView.applyEmptyTheme(view);
                return;
            default:
                int i2 = EmptyView.NO_THEME;
                viewStub.getClass();
                view.getClass();
                View findViewById = view.findViewById(R.id.reconnect);
                // If the inflated layout has no reconnect view, nothing is attached and the call
                // returns.
                if (findViewById != null) {
                    findViewById.setOnClickListener(new ActionClickListener4(emptyView, (byte) 20));
                    return;
                }
                return;
        }
    }
}
