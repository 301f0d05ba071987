/*
 * Handles two clicks on the AugcDetailActivity screen. Variant 0 flips the chapter adapter's
 * reversed order, swaps the sort icon to match, and restarts loading through the activity's
 * offlineController. Any other variant shows an alert saying there are no chapters left to make
 * interactive, with a button leading to the original work and a cancel button.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class AugcDetailClickListener implements View.OnClickListener {
    // Selects between the sort toggle and the "no chapters" dialog
    public final byte variant;
    public final AugcDetailActivity activity;

    public AugcDetailClickListener(AugcDetailActivity augcDetailActivity, byte b) {
        this.variant = b;
        this.activity = augcDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.variant;
        AugcDetailActivity augcDetailActivity = this.activity;
        switch (b) {
            case 0:
                AugcDetailActivity.Companion companion = AugcDetailActivity.Companion;
                // The icon is chosen after the toggle, so a reversed list shows the descending
                // icon and a normal one shows the ascending icon.
                augcDetailActivity.getAdapter().setReversed(!augcDetailActivity.getAdapter().getReversed());
                augcDetailActivity.getBinding().sortView.setImageResource(augcDetailActivity.getAdapter().getReversed() ? R.drawable.ic_v5_sort_desc : R.drawable.ic_v5_sort_asc);
                LazyLoadController lazyLoadController = augcDetailActivity.offlineController;
                // The reload is requested only after the order flag changes, so it sees the new
                // order.
                lazyLoadController.enable();
                lazyLoadController.tryLoad();
                return;
            default:
                AugcDetailActivity.Companion companion2 = AugcDetailActivity.Companion;
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(augcDetailActivity);
                app.dialog2.DialogParams alertDialogParams = alertBuilder.getParams();
                alertDialogParams.setTitle("没有可制作的章节");
                alertDialogParams.setMessage("你需要前往原作发布新章节，才能再继续把该章节制作成互动版哦");
                // Variant 10 of DialogClickHandler, bound to the activity, handles the "go to
                // original work" button, and the cancel button gets a null listener.
                DialogClickHandler clickListener = new DialogClickHandler(augcDetailActivity, (byte) 10);
                alertDialogParams.setPositiveText("前往原作");
                alertDialogParams.setPositiveListener(clickListener);
                alertBuilder.setNegativeButton(R.string.cancel, null);
                alertBuilder.show();
                return;
        }
    }
}
