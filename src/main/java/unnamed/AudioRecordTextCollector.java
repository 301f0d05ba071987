/*
 * Collects a flow of strings and shows each emitted value in the host popup's textView, calling
 * setText once per emission.
 */
package unnamed;

import com.velvoto.crucio.databinding.WidgetAudioRecord2PopupBinding;
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AudioRecordTextCollector implements FlowCollector {
    public final AudioRecordPopupHost host;

    public AudioRecordTextCollector(AudioRecordPopupHost host) {
        this.host = host;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each item is cast to String; a non-String emission fails with ClassCastException.
        String text = (String) obj;
        AudioRecordPopupHost.Companion companion = AudioRecordPopupHost.Companion;
        WidgetAudioRecord2PopupBinding binding = this.host.binding;
        binding.textView.setText(text);
        // Returns Unit.INSTANCE at once, so emit never suspends the flow.
        return Unit.INSTANCE;
    }
}
