/*
 * Click listener tied to one contribute-character component; whatever which holds, a click invokes
 * that component's edit listener.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.contribute.component.ContributeCharacterComponent;

public final class ContributeClickListener implements View.OnClickListener {
    public final byte which;
    public final ContributeCharacterComponent component;

    public ContributeClickListener(ContributeCharacterComponent contributeCharacterComponent, byte which) {
        this.which = which;
        this.component = contributeCharacterComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte which = this.which;
        ContributeCharacterComponent contributeCharacterComponent = this.component;
        switch (which) {
            case 0:
                // The edit listener is read from the component at click time rather than stored in
                // this object, so whichever listener the component returns then is the one called.
                contributeCharacterComponent.getEditListener().invoke();
                return;
            default:
                contributeCharacterComponent.getEditListener().invoke();
                return;
        }
    }
}
