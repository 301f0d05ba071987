/*
 * Forwards clicks on the synopsis component to the component's edit listener.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.contribute.component.ContributeSynopsisComponent;

public final class SynopsisClickListener implements View.OnClickListener {
    public final ContributeSynopsisComponent component;
    /**
     * Every value, 0 or otherwise, leads to the same call, so the component's edit listener is
     * invoked on each click.
     */
    public final byte type;

    public SynopsisClickListener(ContributeSynopsisComponent contributeSynopsisComponent, byte type) {
        this.type = type;
        this.component = contributeSynopsisComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        ContributeSynopsisComponent contributeSynopsisComponent = this.component;
        switch (i) {
            case 0:
                contributeSynopsisComponent.getEditListener().invoke();
                return;
            default:
                contributeSynopsisComponent.getEditListener().invoke();
                return;
        }
    }
}
