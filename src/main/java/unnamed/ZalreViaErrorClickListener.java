/*
 * Click listener for the quest entry error screen. Kind 0 finishes the hosting activity. Any other
 * kind gets the view model from the fragment's lazy delegate and asks it to retry.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel;
import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterErrorFragment;


public final class ZalreViaErrorClickListener implements View.OnClickListener {
    public final byte kind;
    public final ZalreViaEnterErrorFragment fragment;

    public ZalreViaErrorClickListener(ZalreViaEnterErrorFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ZalreViaEnterErrorFragment f = fragment;
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                f.requireActivity().finish();
                break;
            default:
                ZalreViaViewModel viewModel = (ZalreViaViewModel) f.viewModelDelegate.getValue();
                viewModel.retry();
                break;
        }
    }
}
