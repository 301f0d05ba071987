/*
 * Handles clicks for the block fragment, and the byte type picks the action. Type 0 toggles
 * automatic payment for logged-in accounts or opens the landing screen otherwise; every other type
 * shows an explanatory alert dialog.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.theme.dialog.AppAlertDialog;


public final class BlockFragmentClickListener implements View.OnClickListener {
    public final Story3BlockFragment fragment;
    /**
     * Selects the branch in onClick: 0 is the auto-payment action, and any other value shows the
     * dialog.
     */
    public final byte type;

    public BlockFragmentClickListener(Story3BlockFragment story3BlockFragment, byte type) {
        this.type = type;
        this.fragment = story3BlockFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Story3BlockFragment story3BlockFragment = this.fragment;
        switch (i) {
            case 0:
                if (AuthStore.Companion.getAccount().isLoggedIn()) {
                    Story3ReaderActionViewModel actionViewModel = story3BlockFragment.getActionViewModel();
                    Story3SegmentExtras story3SegmentExtras = story3BlockFragment.getReaderViewModel().segmentExtrasState.getValue();
                    // Requests the opposite of the current state, and missing segment extras count
                    // as disabled. For example, a null state or false leads to
                    // toggleAutoPayment(true), while true leads to toggleAutoPayment(false).
                    actionViewModel.toggleAutoPayment(!(story3SegmentExtras != null ? story3SegmentExtras.getAutoPaymentEnabled() : false));
                    return;
                }
                // Users who are not logged in are sent to the landing screen instead, and the
                // payment setting stays unchanged.
                LandingActivity.landingLauncher.start(story3BlockFragment.requireContext());
                return;
            default:
                // The dialog is built on the hosting activity with a fixed title and message.
                app.dialog2.DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(story3BlockFragment.requireActivity());
                app.dialog2.DialogParams params = alertDialogBuilder.getParams();
                params.setTitle("解锁说明");
                params.setMessage("1. 批量购买本书或开启自动购买下一话，从当前话开始的后续话后，将不再弹出购买本话弹窗，阅读起来更方便哦～\n\n2. 批量购买仅可使用小鱼干购买，不抵扣限免卡和现金\n\n3. 已单独解锁的章节，不会显示在后续话数中\n\n4. 每消耗1小鱼干可获得与该作品相关的粉丝值，每消耗1小鱼干，增加1个粉丝值");
                // The positive button is given no click listener, so the dialog only informs and
                // triggers no further action.
                alertDialogBuilder.setPositiveButton(R.string.i_know, null);
                alertDialogBuilder.show();
                return;
        }
    }
}
