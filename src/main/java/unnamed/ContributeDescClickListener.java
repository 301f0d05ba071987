/*
 * Click listener for a ContributeDescComponent that runs the component's edit listener on every
 * click, whatever the variant; the clicked View is ignored.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.contribute.component.ContributeDescComponent;

public final class ContributeDescClickListener implements View.OnClickListener {
    public final byte variant;
    public final ContributeDescComponent component;

    public ContributeDescClickListener(ContributeDescComponent contributeDescComponent, byte variant) {
        this.variant = variant;
        this.component = contributeDescComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // The listener is fetched with getEditListener() at click time, so a listener set
                // after construction is the one that runs.
                this.component.getEditListener().invoke();
                return;
            default:
                this.component.getEditListener().invoke();
                return;
        }
    }
}
