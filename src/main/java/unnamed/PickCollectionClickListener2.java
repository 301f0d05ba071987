/*
 * Sends toolbar clicks from a PickCollectionToolbarComponent to one of two callbacks on its
 * ToolbarCallback: navigation or action, chosen by a byte tag fixed at construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment$ToolbarCallback;
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionToolbarComponent;

public final class PickCollectionClickListener2 implements View.OnClickListener {
    public final byte classId;
    public final PickCollectionToolbarComponent component;

    public PickCollectionClickListener2(PickCollectionToolbarComponent pickCollectionToolbarComponent, byte b) {
        this.classId = b;
        this.component = pickCollectionToolbarComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Tag 0 runs onNavigationClick, and every other value runs onActionClick. The callback is
        // read at click time, so it must be a ToolbarCallback by then or the cast throws.
        switch (this.classId) {
            case 0:
                ((PickCollectionDetailFragment$ToolbarCallback) this.component.callback).onNavigationClick.invoke();
                return;
            default:
                ((PickCollectionDetailFragment$ToolbarCallback) this.component.callback).onActionClick.invoke();
                return;
        }
    }
}
