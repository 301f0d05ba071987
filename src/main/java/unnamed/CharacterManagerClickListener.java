/*
 * Handles clicks for the character manager fragment, picking the action by the type byte fixed at
 * construction: type 0 opens the VIP payment dialog and any other value closes the hosting
 * activity.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment;

public final class CharacterManagerClickListener implements View.OnClickListener {
    public final byte type;

    public final AugcCharacterManagerFragment fragment;

    public CharacterManagerClickListener(AugcCharacterManagerFragment augcCharacterManagerFragment, byte type) {
        this.type = type;
        this.fragment = augcCharacterManagerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AugcCharacterManagerFragment augcCharacterManagerFragment = this.fragment;
        switch (this.type) {
            case 0:
                AugcCharacterManagerFragment.Companion companion = AugcCharacterManagerFragment.Companion;
                // The dialog is built with a null argument and handed, with its class, to
                // showIfAbsent on the parent fragment manager, not the fragment's own child
                // manager.
                DialogShowKt.showIfAbsent(VipPaymentDialog.Companion.newInstance(null), VipPaymentDialog.class, augcCharacterManagerFragment.getParentFragmentManager());
                return;
            default:
                AugcCharacterManagerFragment.Companion companion2 = AugcCharacterManagerFragment.Companion;
                augcCharacterManagerFragment.requireActivity().finish();
                return;
        }
    }
}
