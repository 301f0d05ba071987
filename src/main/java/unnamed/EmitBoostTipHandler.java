/*
 * Collects boost-success tips from a flow and, for each one, shows a tip dialog over the role
 * detail fragment through its parent fragment manager via showIfAbsent. The tip's increment and
 * text travel to the dialog as arguments, and emit returns Unit right away without suspending.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.dialog.RoleBoostSuccessTipDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitBoostTipHandler implements FlowCollector {
    public final RoleDetail2Fragment fragment;

    public EmitBoostTipHandler(RoleDetail2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        BoostSuccessTipBean boostTip = (BoostSuccessTipBean) obj;
        int dialogDefault = DialogShowKt.defaultValue;
        RoleBoostSuccessTipDialog.Companion companion = RoleBoostSuccessTipDialog.Companion;
        int increment = boostTip.getIncrement();
        String tips = boostTip.getTips();
        companion.getClass();
        RoleBoostSuccessTipDialog roleBoostSuccessTipDialog = new RoleBoostSuccessTipDialog();
        Bundle bundle = new Bundle();
        // The increment is stored as an int under "bundle_title" and the tip text under
        // "bundle_desc", so the dialog has to read the title key with getInt.
        bundle.putInt("bundle_title", increment);
        bundle.putString("bundle_desc", tips);
        roleBoostSuccessTipDialog.setArguments(bundle);
        DialogShowKt.showIfAbsent(roleBoostSuccessTipDialog, RoleBoostSuccessTipDialog.class, this.fragment.getParentFragmentManager());
        return Unit.INSTANCE;
    }
}
