/*
 * Handles a click on the face verification status screen by sending a back press through the host
 * activity. Either kind does the same, so the clicked view and the kind make no difference to the
 * result.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StatusFragment;

public final class FaceVerifyBackClickListener implements View.OnClickListener {
    public final byte kind;
    public final AccountFaceVerify2StatusFragment fragment;

    public FaceVerifyBackClickListener(AccountFaceVerify2StatusFragment accountFaceVerify2StatusFragment, byte b) {
        this.kind = b;
        this.fragment = accountFaceVerify2StatusFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                // Going through the activity's OnBackPressedDispatcher lets registered back
                // callbacks handle it first, as a system back press would; requireActivity()
                // throws IllegalStateException if the fragment is not attached.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory2 = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
