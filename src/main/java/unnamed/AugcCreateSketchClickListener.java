/*
 * Routes clicks from two controls of the sketch-creation screen to the fragment, chosen by the
 * action byte set at construction. Action 0 forwards a back press to the hosting activity's
 * back-pressed dispatcher, and any other value calls the fragment's confirm handler.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment;


public final class AugcCreateSketchClickListener implements View.OnClickListener {
    public final AugcCreateSketchFragment fragment;
    public final byte action;

    public AugcCreateSketchClickListener(AugcCreateSketchFragment augcCreateSketchFragment, byte b) {
        this.action = b;
        this.fragment = augcCreateSketchFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                this.fragment.onConfirmClick();
                return;
        }
    }
}
