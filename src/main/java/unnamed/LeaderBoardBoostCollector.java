/*
 * Shows a boost-success tip dialog over the given fragment each time a flow emits a
 * BoostSuccessTipBean. The bean's increment and tips go into the dialog's argument Bundle. The
 * dialog is then shown through DialogShowKt.showIfAbsent on the fragment's parent FragmentManager.
 * emit finishes without suspending and returns Unit.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.feature.role.detail.dialog.RoleBoostSuccessTipDialog;
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LeaderBoardBoostCollector implements FlowCollector {
    public final RoleLeaderBoardPageFragment fragment;

    public LeaderBoardBoostCollector(RoleLeaderBoardPageFragment roleLeaderBoardPageFragment) {
        this.fragment = roleLeaderBoardPageFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes the flow only emits BoostSuccessTipBean; any other value throws
        // ClassCastException.
        BoostSuccessTipBean boostSuccessTipBean = (BoostSuccessTipBean) obj;
        RoleBoostSuccessTipDialog.Companion companion = RoleBoostSuccessTipDialog.Companion;
        int increment = boostSuccessTipBean.getIncrement();
        String tips = boostSuccessTipBean.getTips();
        companion.getClass();
        RoleBoostSuccessTipDialog roleBoostSuccessTipDialog = new RoleBoostSuccessTipDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_title", increment);
        bundle.putString("bundle_desc", tips);
        roleBoostSuccessTipDialog.setArguments(bundle);
        // getParentFragmentManager throws IllegalStateException if the fragment is not attached,
        // so emissions must only arrive while it is attached.
        DialogShowKt.showIfAbsent(roleBoostSuccessTipDialog, RoleBoostSuccessTipDialog.class, this.fragment.getParentFragmentManager());
        return Unit.INSTANCE;
    }
}
