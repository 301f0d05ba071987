/*
 * Forwards every click to the component's edit listener. Case 0 and the default case call the same
 * listener, so the kind byte does not change the result.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.contribute.component.ContributeHistoryComponent;

public final class ContributeHistoryClickListener implements View.OnClickListener {
    public final byte kind;
    public final ContributeHistoryComponent component;

    public ContributeHistoryClickListener(ContributeHistoryComponent contributeHistoryComponent, byte kind) {
        this.kind = kind;
        this.component = contributeHistoryComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is read from the component at click time, not when the listener is
                // constructed.
                this.component.getEditListener().invoke();
                return;
            default:
                this.component.getEditListener().invoke();
                return;
        }
    }
}
