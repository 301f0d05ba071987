/*
 * Click listener that calls the contribute outline component's edit listener on every click.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.contribute.component.ContributeOutlineComponent;

public final class ContributeOutlineClickListener implements View.OnClickListener {
    /**
     * Tag passed in by the creator. Case 0 and the default both make the same call, so no value
     * changes the behaviour.
     */
    public final byte kind;
    public final ContributeOutlineComponent component;

    public ContributeOutlineClickListener(ContributeOutlineComponent component, byte kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                component.getEditListener().invoke();
                break;
            default:
                component.getEditListener().invoke();
        }
    }
}
