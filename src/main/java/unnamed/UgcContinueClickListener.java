/*
 * Click listener for the to-be-continued dialog, whose which code, set at construction, picks the
 * action: 0 dismisses the dialog allowing state loss, 1 calls handleContinue(false), and any other
 * value calls handleContinue(true).
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc.dialogs.UgcCollectionToBeContinueDialog;

public final class UgcContinueClickListener implements View.OnClickListener {
    public final byte which;
    public final UgcCollectionToBeContinueDialog dialog;

    public UgcContinueClickListener(UgcCollectionToBeContinueDialog ugcCollectionToBeContinueDialog, byte which) {
        this.which = which;
        this.dialog = ugcCollectionToBeContinueDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte which = this.which;
        UgcCollectionToBeContinueDialog ugcCollectionToBeContinueDialog = this.dialog;
        switch (which) {
            case 0:
                UgcCollectionToBeContinueDialog.Companion companion = UgcCollectionToBeContinueDialog.Companion;
                // dismissAllowingStateLoss does not throw when the fragment's state has already
                // been saved, unlike plain dismiss.
                ugcCollectionToBeContinueDialog.dismissAllowingStateLoss();
                return;
            case 1:
                UgcCollectionToBeContinueDialog.Companion companion2 = UgcCollectionToBeContinueDialog.Companion;
                ugcCollectionToBeContinueDialog.handleContinue(false);
                return;
            // Every value other than 0 and 1, negatives included, takes this branch.
            default:
                UgcCollectionToBeContinueDialog.Companion companion3 = UgcCollectionToBeContinueDialog.Companion;
                ugcCollectionToBeContinueDialog.handleContinue(true);
                return;
        }
    }
}
