/*
 * Handles button clicks on confirmation dialogs for the UGC detail activity, calling one view
 * model action chosen by the kind byte. The view model is fetched from the activity on every
 * click, not when the listener is constructed.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModelKt;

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
        // Kind 2 takes the collection offline; every other kind deletes it (kinds 1 and 3: the last
        // story's and the collection's delete dialogs).
        switch (this.kind) {
            case 0: {
                int flags = UgcDetailActivity2.$stable;
                // getClass throws NullPointerException if the dialog is null, before the view
                // model is touched.
                dialogInterface.getClass();
                // Cases 0 and 1 and the default case make the same confirm call, so their only
                // difference is the dialog that creates the listener.
                activity.getDetailViewModel().confirm();
                return;
            }
            case 1: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.$stable;
                activity.getDetailViewModel().confirm();
                return;
            }
            case 2: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.$stable;
                // Going offline goes through a static helper that takes the view model as an
                // argument, rather than through a method on the view model.
                UgcDetailViewModelKt.requestUgcCollectionOffline(activity.getDetailViewModel());
                return;
            }
            default: {
                dialogInterface.getClass();
                int flags = UgcDetailActivity2.$stable;
                activity.getDetailViewModel().confirm();
                return;
            }
        }
    }
}
