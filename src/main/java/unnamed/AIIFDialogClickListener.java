/*
 * Forwards a click on an AI dialog row to an optional image callback. The type byte only picks
 * which view holder class is touched first, and both branches then hand the stored model to
 * onDialogUpdated, so aside rows and text rows behave the same. A null callback makes the click do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAsideViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogTextViewHolder;

public final class AIIFDialogClickListener implements View.OnClickListener {

    // Selects which view holder this listener belongs to.
    public final byte type;

    public final AiDialogImageCallback callback;

    public final AIIFDialogModel model;

    @Override
    public final void onClick(View view) {
        // Reading the holder's static $stable only initialises that class and does not change the
        // outcome, because the callback call is the same in both branches.
        switch (this.type) {
            case 0:
                int i = AIIFDialogAsideViewHolder.$stable;
                AiDialogImageCallback aiDialogImageCallback = this.callback;
                if (aiDialogImageCallback != null) {
                    aiDialogImageCallback.onDialogUpdated(this.model);
                }
                break;
            default:
                int i2 = AIIFDialogTextViewHolder.$stable;
                AiDialogImageCallback aiDialogImageCallback2 = this.callback;
                if (aiDialogImageCallback2 != null) {
                    aiDialogImageCallback2.onDialogUpdated(this.model);
                }
                break;
        }
    }

    /**
     * The model is stored by reference and passed on at each click, so the callback sees its state
     * at click time.
     */
    public AIIFDialogClickListener(AiDialogImageCallback callback, AIIFDialogModel model, byte type) {
        this.type = type;
        this.callback = callback;
        this.model = model;
    }
}
