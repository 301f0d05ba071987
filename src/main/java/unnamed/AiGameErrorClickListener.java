/*
 * Click handler for the AI-game entry error screen. One class serves two buttons, chosen by the
 * byte given at construction: type 0 finishes the host activity, and any other value asks the
 * fragment's view model to retry.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_game.AiGameViewModel;
import com.velvoto.crucio.feature.ai_game.enter.AiGameEnterErrorFragment;


public final class AiGameErrorClickListener implements View.OnClickListener {
    public final byte type;
    public final AiGameEnterErrorFragment fragment;

    public AiGameErrorClickListener(AiGameEnterErrorFragment aiGameEnterErrorFragment, byte type) {
        this.type = type;
        this.fragment = aiGameEnterErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.requireActivity().finish();
                return;
            // Every type other than 0 falls through to retry, so a new button type needs its own
            // case above default.
            default:
                ((AiGameViewModel) this.fragment.viewModel.getValue()).retry();
                return;
        }
    }
}
