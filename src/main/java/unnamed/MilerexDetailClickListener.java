/*
 * Click handler for the Milerex detail header that picks which action of the component's callback
 * to run from a byte set at construction. 0 runs onEditClick, and every other value runs
 * onAddClick.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment$HeaderCallback;
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailHeaderComponent;

public final class MilerexDetailClickListener implements View.OnClickListener {
    public final byte field;
    public final MilerexDetailHeaderComponent component;

    public MilerexDetailClickListener(MilerexDetailHeaderComponent milerexDetailHeaderComponent, byte b) {
        this.field = b;
        this.component = milerexDetailHeaderComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is cast to MilerexDetailFragment$HeaderCallback on each click; any other
        // callback type throws ClassCastException.
        switch (this.field) {
            case 0:
                ((MilerexDetailFragment$HeaderCallback) this.component.callback).onEditClick.invoke();
                return;
            case 1:
                ((MilerexDetailFragment$HeaderCallback) this.component.callback).onAddClick.invoke();
                return;
            default:
                ((MilerexDetailFragment$HeaderCallback) this.component.callback).onAddClick.invoke();
                return;
        }
    }
}
