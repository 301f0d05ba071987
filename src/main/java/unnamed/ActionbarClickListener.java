package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment;
import com.velvoto.crucio.feature.ai_game.reader.component.AiGameReaderActionbarComponent;
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameAutoReadProcessor;
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment;
import com.velvoto.crucio.feature.ugc_aiif.reader.component.AugcReaderActionbarComponent;
import com.velvoto.crucio.ui.ai_game.reader.tools.AutoReadSpeedPopup;

import kotlin.Unit;

/**
 * Mode 0 toggles immersive mode in the reader action bar and any other mode closes the reader;
 * modes 1 and 2 are the AI game reader's action bar: 1 toggles auto-read, 2 opens the speed popup.
 */
public final class ActionbarClickListener implements View.OnClickListener {
    public final byte mode;
    public final Object component;

    public ActionbarClickListener(Object component, byte mode) {
        this.mode = mode;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The view's activated state is the current immersive state, so its inverse is the
                // new one. The true argument is passed straight to setImmersive.
                ((AugcReaderActionbarComponent) this.component).setImmersive(!view.isActivated(), true);
                return;
            case 1: {
                // The action bar, the processor flag and the stored preference take the new value;
                // switching on starts reading when no dialog is being read.
                AiGameReaderFragment fragment = FragmentManager.findFragment(view);
                AiGameAutoReadProcessor processor = fragment.getAutoReadProcessor();
                boolean enabled = !processor.getAutoReadEnabled();
                ((AiGameReaderActionbarComponent) this.component).setAutoReading(enabled);
                processor.updateAutoReadEnabled(enabled);
                return;
            }
            case 2: {
                // The chosen speed is stored by the popup; the label is redrawn with it.
                AiGameReaderFragment fragment = FragmentManager.findFragment(view);
                AiGameReaderActionbarComponent actionbar = (AiGameReaderActionbarComponent) this.component;
                new AutoReadSpeedPopup(fragment.requireActivity()).showAt(view, () -> {
                    actionbar.setAutoReading(fragment.getAutoReadProcessor().getAutoReadEnabled());
                    return Unit.INSTANCE;
                });
                return;
            }
            default:
                ((AugcReaderFragment.PreviousDialogListener) ((AugcReaderActionbarComponent) this.component).getCallback()).getFragment().requireActivity().finish();
                return;
        }
    }
}
