/*
 * Function1 callback that shows the received string as a toast and then dismisses the
 * DecorationThemeChangeDialog it holds; both action values behave the same.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import com.velvoto.crucio.feature.decoration.DecorationThemeChangeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DecorationThemeDismissCallback implements Function1 {
    public final byte action;
    public final DecorationThemeChangeDialog dialogFragment;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.action;
        DialogFragment dialogFragment = this.dialogFragment;
        String it = (String) obj;
        switch (b) {
            case 0:
                DecorationThemeChangeDialog.Companion companion = DecorationThemeChangeDialog.Companion;
                // getClass throws NullPointerException for a null message before any toast is
                // shown.
                it.getClass();
                ToastUtils.showToast(it);
                // dismissAllowingStateLoss lets the dismissal go ahead even after the fragment's
                // state has been saved, where a plain dismiss would throw.
                dialogFragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                DecorationThemeChangeDialog.Companion companion2 = DecorationThemeChangeDialog.Companion;
                it.getClass();
                ToastUtils.showToast(it);
                dialogFragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }

    public DecorationThemeDismissCallback(DecorationThemeChangeDialog decorationThemeChangeDialog, byte b) {
        this.action = b;
        this.dialogFragment = decorationThemeChangeDialog;
    }
}
