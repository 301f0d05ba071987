/*
 * A dialog click listener whose behaviour is chosen by a kind byte given at construction; it
 * ignores both the dialog and the clicked button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    // Selects which of the merged click handlers this instance runs.
    public final byte kind;

    public DialogClickListener2(byte kind) {
        this.kind = kind;
    }

    private final void noop(DialogInterface dialog, int which) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 2 each only read a static member of one of three screen classes and return;
        // kinds above 2 return at once, so no branch changes any state here.
        switch (this.kind) {
            case 0:
                AiSkinDetailFragment.Companion skinCompanion = AiSkinDetailFragment.Companion;
                return;
            case 1:
                MomentEditor2Activity.Companion companion = MomentEditor2Activity.Companion;
                return;
            case 2:
                int requestCode = SugcDetailActivity.REQUEST_CODE;
                return;
            default:
                return;
        }
    }
}
