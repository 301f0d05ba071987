/*
 * Click handler for two reader action bar buttons, chosen by the action byte. Action 0 toggles
 * auto-read. Any other action opens an auto-read speed popup anchored on the clicked view. Both
 * cast the component's action callback to ZalreViaReaderFragment.NoOpCallback to reach the
 * fragment, which throws ClassCastException for any other callback type.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderActionbarComponent;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaAutoReadProcessor;

import com.velvoto.crucio.ui.ai_game.reader.tools.AutoReadSpeedPopup;

import java.util.Objects;

public final class ReaderActionBarClickListener implements View.OnClickListener {

    public final byte action;
    public final ZalreViaReaderActionbarComponent component;

    public ReaderActionBarClickListener(ZalreViaReaderActionbarComponent component, byte index) {
        this.action = index;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        final byte action = this.action;
        ZalreViaReaderActionbarComponent component = this.component;
        switch (action) {
            case 0: {
                ZalreViaReaderFragment fragment = ((ZalreViaReaderFragment.NoOpCallback) component.getActionCallback()).fragment;
                boolean autoReadEnabled = fragment.getAutoReadProcessor().getAutoReadEnabled();
                boolean enabled = !autoReadEnabled;
                // The new value goes to the action bar, then the processor, then the stored
                // preference, so all three agree.
                fragment.getActionbarComponent().setAutoReadState(enabled);
                ZalreViaAutoReadProcessor processor = fragment.getAutoReadProcessor();
                processor.setAutoReadEnabled(enabled);
                MmkvStore.putPreferenceBoolean("aiif_auto_read_enable", enabled);
                // Starts reading only when auto-read has just been switched on
                if (!autoReadEnabled && processor.getCurrentDialog() == null) {
                    // Skipped when the processor already has a current dialog, so start is not
                    // called again while a dialog is present.
                    processor.start();
                }
                break;
            }
            default: {
                ActionbarCallback callback = component.getActionCallback();
                // requireActivity throws IllegalStateException if the fragment is detached.
                AutoReadSpeedPopup speedPopup = new AutoReadSpeedPopup(Objects.requireNonNull(((ZalreViaReaderFragment.NoOpCallback) callback).fragment.requireActivity()));
                ZalreViaReaderFragment fragment = ((ZalreViaReaderFragment.NoOpCallback) callback).fragment;
                // The popup receives a ZalreViaReaderProvider bound to the fragment with tag 4 as
                // its second argument.
                speedPopup.showAt(view, new ZalreViaReaderProvider(fragment, (byte) 4));
                break;
            }
        }
    }
}
