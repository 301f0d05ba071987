/*
 * Turns a click on a share-panel entry into a doShare call on the panel component's callback. The
 * byte kind, fixed at construction, selects the code passed to doShare. The callback is fetched at
 * click time, so whatever callback the component holds then receives the call.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionSharePanelComponent;

public final class AIIFShareClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 6 map in order to codes 1, 2, 8, 6, 7, 3 and 4; any other kind, negative bytes
     * included, falls to code 5.
     */
    public final byte kind;
    public final AIIFCollectionSharePanelComponent sharePanelComponent;

    public AIIFShareClickListener(AIIFCollectionSharePanelComponent aIIFCollectionSharePanelComponent, byte kind) {
        this.kind = kind;
        this.sharePanelComponent = aIIFCollectionSharePanelComponent;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        AIIFCollectionSharePanelComponent aIIFCollectionSharePanelComponent = this.sharePanelComponent;
        // Example: a listener built with kind 3 calls doShare(6), and one built with kind 9
        // reaches the default and calls doShare(5).
        switch (kind) {
            // The cast fails unless the component's callback is a PanelComponentCallback.
            case 0:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(1);
                return;
            case 1:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(2);
                return;
            case 2:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(8);
                return;
            case 3:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(6);
                return;
            case 4:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(7);
                return;
            case 5:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(3);
                return;
            case 6:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(4);
                return;
            default:
                ((AIIFCollectionShareFragment.PanelComponentCallback) aIIFCollectionSharePanelComponent.getCallback()).doShare(5);
                return;
        }
    }
}
