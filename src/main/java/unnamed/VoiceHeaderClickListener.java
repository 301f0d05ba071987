/*
 * Handles two header buttons on the voice screen, reaching AugcVoiceFragment through the binder's
 * header callback. Mode 0 clears the view model's selected item and stops SimpleAudioPlayer. Any
 * other mode plays the view model's current playing item again if there is one, and otherwise
 * stops the player.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer;
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment;
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceHeaderBinder;

public final class VoiceHeaderClickListener implements View.OnClickListener {
    public final byte mode;
    public final AugcVoiceHeaderBinder binder;

    public VoiceHeaderClickListener(AugcVoiceHeaderBinder augcVoiceHeaderBinder, byte mode) {
        this.mode = mode;
        this.binder = augcVoiceHeaderBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The header callback must be an AugcVoiceFragment.HeaderCallback; its fragment
                // field leads to the view model.
                AugcVoiceFragment fragment = ((AugcVoiceFragment.HeaderCallback) this.binder.getHeaderCallback()).fragment;
                AugcVoiceFragment.Companion companion = AugcVoiceFragment.Companion;

                // The selection is cleared before the stop call, so observers of selectedItem see
                // null first.
                fragment.getViewModel().selectedItem.setValue(null);
                SimpleAudioPlayer.INSTANCE.getClass();

                SimpleAudioPlayer.INSTANCE.stop();
                return;
            default:
                AugcVoiceFragment fragment2 = ((AugcVoiceFragment.HeaderCallback) this.binder.getHeaderCallback()).fragment;
                AugcVoiceFragment.Companion companion2 = AugcVoiceFragment.Companion;

                // Reads the current value once; with no playing item (null), control falls through
                // to the stop call.
                VoiceItem value = fragment2.getViewModel().playingItem.getValue();
                if (value != null) {
                    // Plays the item's audio with 1f as the second argument and returns before the
                    // stop call is reached.
                    SimpleAudioPlayer.INSTANCE.playItem(value.audio, 1f);
                    return;
                }
                SimpleAudioPlayer.INSTANCE.getClass();

                SimpleAudioPlayer.INSTANCE.stop();
                return;
        }
    }
}
