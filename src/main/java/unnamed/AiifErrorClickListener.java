/*
 * One click listener class serves two actions of the AI IF enter error fragment, and the byte kind
 * fixed at construction chooses between them.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_if.enter.AIIFEnterErrorFragment;
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel;


public final class AiifErrorClickListener implements View.OnClickListener {
    public final /* synthetic */ AIIFEnterErrorFragment fragment;
    /**
     * A kind of 0 finishes the host activity, and any other value fetches the full data again.
     */
    public final /* synthetic */ byte kind;

    public /* synthetic */ AiifErrorClickListener(AIIFEnterErrorFragment aIIFEnterErrorFragment, byte b) {
        this.kind = b;
        this.fragment = aIIFEnterErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.requireActivity().finish();
                return;
            default:
                // Retry is the fragment's own reconnect: fetchFullData on the activity's view model.
                this.fragment.getViewModel().fetchFullData();
                return;
        }
    }
}
