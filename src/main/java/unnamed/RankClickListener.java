/*
 * Click listener for a rank page fragment, where the action byte picks the behaviour. Action 0
 * finishes the hosting activity. Any other value builds and shows a cancelable alert with the rank
 * tips message and an OK button that has no listener of its own.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.milerex.rank.MilerexRankPageFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class RankClickListener implements View.OnClickListener {
    public final byte action;
    public final MilerexRankPageFragment fragment;

    public RankClickListener(MilerexRankPageFragment milerexRankPageFragment, byte b) {
        this.action = b;
        this.fragment = milerexRankPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        MilerexRankPageFragment milerexRankPageFragment = this.fragment;
        switch (b) {
            case 0:
                MilerexRankPageFragment.Companion companion = MilerexRankPageFragment.Companion;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // for example after it has been removed.
                milerexRankPageFragment.requireActivity().finish();
                return;
            default:
                MilerexRankPageFragment.Companion companion2 = MilerexRankPageFragment.Companion;
                // A new builder and dialog are created on every click, so repeated taps can stack
                // several alerts.
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(milerexRankPageFragment.requireActivity());
                // Cancelable lets back or an outside tap dismiss the alert as well as the OK
                // button.
                alertBuilder.getParams().setCancelable(true);
                alertBuilder.setMessageRes(R.string.milerex_rank_tips);
                alertBuilder.setPositiveButton(R.string.ok, null);
                alertBuilder.show();
                return;
        }
    }
}
