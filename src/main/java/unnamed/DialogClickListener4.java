/*
 * Dialog button listener that routes a click to the detail view model of a SugcDetailActivity.
 * Kind 0 runs the primary action and any other kind the secondary one; the clicked button index is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final SugcDetailActivity activity;

    public DialogClickListener4(SugcDetailActivity sugcDetailActivity, byte b) {
        this.kind = b;
        this.activity = sugcDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseUgcDetailActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.getDetailViewModel().handlePrimaryAction();
                return;
            default:
                activity.getDetailViewModel().handleSecondaryAction();
                return;
        }
    }
}
