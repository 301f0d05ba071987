/*
 * Handles the dismissal of several popup windows with one listener type. The kind byte chosen at
 * construction decides how the target object is cast and which cleanup runs when onDismiss fires.
 * A kind that does not match the target's type ends in a ClassCastException.
 */
package unnamed;

import android.widget.PopupWindow;

import com.velvoto.crucio.feature.login.SsoLoginActivity;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;
import com.velvoto.crucio.ui.widget.popup.PopupTips;

import kotlin.jvm.functions.Function0;
import popup.TipPopups;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final byte kind;
    public final Object target;

    public DismissListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        byte b = this.kind;
        Object context = this.target;
        switch (b) {
            case 0: {
                // Calls the menu's dismiss callback only when one is set.
                PopupMenu2 popupMenu = (PopupMenu2) context;
                Function0 listener = popupMenu.getDismissListener();
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
            case 1: {
                SsoLoginActivity activity = (SsoLoginActivity) context;
                SsoLoginActivity.Companion companion = SsoLoginActivity.Companion;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller receives a cancelled
                // result before the activity closes.
                activity.setResult(0);
                activity.finish();
                break;
            }
            case 2: {
                PopupTips.Builder state = (PopupTips.Builder) context;
                PopupTips tips = PopupTips.INSTANCE;
                Function0 dismissListener = state.getDismissListener();
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                // Clears the static current-popup reference, but only after the builder's callback
                // has run.
                PopupTips.currentPopup = null;
                break;
            }
            case 3: {
                ((MaterialAlertDialogHelper) context).getConfig().getClass();
                break;
            }
            case 4: {
                BoundInvoker invoker = (BoundInvoker) context;
                TipPopups helper = TipPopups.INSTANCE;
                invoker.invoke();
                break;
            }
            default: {
                UgcWritingMenuState menuState = (UgcWritingMenuState) context;
                Object callbacks = menuState.callbacks;
                boolean pendingDismiss = menuState.pendingDismiss;
                UgcWritingFragment.PopupCallback popupCallback = (UgcWritingFragment.PopupCallback) callbacks;
                // Unless a dismiss is already pending, setting the menu LiveData to null clears
                // the menu to show. When a dismiss is pending, the callbacks object is only
                // checked for null.
                if (!pendingDismiss) {
                    UgcWritingFragment ugcWritingFragment = popupCallback.getFragment();
                    UgcWritingFragment.Companion companion = UgcWritingFragment.Companion;
                    ugcWritingFragment.getViewModel().getMenuToShowLiveData().setValue(null);
                } else {
                    popupCallback.getClass();
                }
                break;
            }
        }
    }
}
