package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;

public final class UgcDetailDialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final UgcDetailActivity2 activity;

    public UgcDetailDialogClickListener(UgcDetailActivity2 ugcDetailActivity2, byte kind) {
        this.kind = kind;
        this.activity = ugcDetailActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseUgcDetailActivity activity = this.activity;
        // Kind 0 confirms and kind 2 restores. Kind 1 and every value outside 0 to 2 call exit, so
        // both lead to the same result.
        switch (this.kind) {
            case 0: {
                int flags = UgcDetailActivity2.stableFlags;
                // The dialog argument must be non-null; the button index is ignored.
                dialogInterface.getClass();
                activity.getDetailViewModel().confirm();
                return;
            }
            case 1: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.stableFlags;
                activity.getDetailViewModel().exit();
                return;
            }
            case 2: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.stableFlags;
                activity.getDetailViewModel().restore();
                return;
            }
            default: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.stableFlags;
                activity.getDetailViewModel().exit();
                return;
            }
        }
    }
}
