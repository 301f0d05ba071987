/*
 * Handles the buttons of the creation guide screen, choosing an action by a type byte fixed at
 * construction. Type 0 finishes the host activity, type 1 moves the guide to its next step, and
 * any other type calls create() on the creation view model.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.create.AugcCreateViewModel;
import com.velvoto.crucio.feature.ugc_aiif.create.guide.AugcCreateGuideFragment;


public final class AugcGuideClickListener implements View.OnClickListener {
    public AugcGuideClickListener(AugcCreateGuideFragment augcCreateGuideFragment, byte b) {
        this.type = b;
        this.fragment = augcCreateGuideFragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        AugcCreateGuideFragment augcCreateGuideFragment = this.fragment;
        switch (b) {
            case 0:
                augcCreateGuideFragment.requireActivity().finish();
                return;
            case 1:
                augcCreateGuideFragment.handleNextStep();
                return;
            default:
                ((AugcCreateViewModel) augcCreateGuideFragment.viewModelLazy.getValue()).create();
                return;
        }
    }

    public final byte type;
    public final AugcCreateGuideFragment fragment;
}
