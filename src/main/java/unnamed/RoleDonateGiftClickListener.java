/*
 * Handles clicks in the role gift-donation fragment, with behavior fixed by the type byte. Type 0
 * dismisses the fragment. Type 1 shows the buy dialog on the parent fragment manager. Any other
 * type opens a gift-amount popup anchored on the count button, but only when a gift is selected.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment;
import com.velvoto.crucio.view.dialog.GiftAmountPopup;
import com.velvoto.theme.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class RoleDonateGiftClickListener implements View.OnClickListener {
    public final byte type;
    public final RoleDonateGiftFragment fragment;

    public RoleDonateGiftClickListener(RoleDonateGiftFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        RoleDonateGiftFragment fragment = this.fragment;
        switch (type) {
            case 0:
                RoleDonateGiftFragment.Companion companion = RoleDonateGiftFragment.Companion;
                // dismissAllowingStateLoss lets dismissal go ahead even after the fragment's state
                // has been saved, where plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
                return;
            case 1:
                RoleDonateGiftFragment.Companion companion2 = RoleDonateGiftFragment.Companion;
                int i = DialogShowKt.defaultValue;
                DialogFragment from = BuyXygFragmentDialog.Companion.newInstance(null, false, null);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                // The new dialog, its class and the parent fragment manager are passed together,
                // so the dialog belongs to the parent rather than to this fragment.
                DialogShowKt.showIfAbsent(from, BuyXygFragmentDialog.class, parentFragmentManager);
                return;
            default:
                RoleDonateGiftFragment.Companion companion3 = RoleDonateGiftFragment.Companion;
                RoleDonationGift gift = fragment.getViewModel().getSelectedGift();
                // With no selected gift the click does nothing: the icon is unchanged and no popup
                // opens.
                if (gift != null) {
                    SkyStateButton skyStateButton = fragment.getBinding().countButton;
                    skyStateButton.getClass();
                    // The count button switches to a down-arrow icon before the popup opens.
                    // Closing the popup is reported back to the fragment through the dismiss
                    // listener below.
                    skyStateButton.setIcon(R.drawable.ic_v5_arrow_down);
                    FragmentActivity activity = fragment.requireActivity();
                    activity.getClass();
                    GiftAmountPopup actionPopup = new GiftAmountPopup(activity);
                    // The item-click handler captures both the selected gift and the fragment, so
                    // a chosen amount applies to the gift that was selected when the popup opened.
                    actionPopup.setOnItemClickListener((Function2) new LambdaDispatcher(gift, fragment, (byte) 26));
                    actionPopup.setDismissListener((Function0) new ActionInvoker(fragment, (byte) 23));
                    SkyStateButton skyStateButton2 = fragment.getBinding().countButton;
                    skyStateButton2.getClass();
                    // The popup lists the gift's preset amounts and anchors to the same count
                    // button whose icon just changed.
                    actionPopup.showAt(skyStateButton2, gift.getPresetAmounts());
                    return;
                }
                return;
        }
    }
}
