/*
 * A Function0 over a sendbar binder whose id picks the job. Id 0 returns the callback's player.
 * Any other id takes focus off the editor, hides the keyboard for the callback's window, and then
 * calls toggle on the callback.
 */
package unnamed;

import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding;
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UgcSendbarAction implements Function0 {
    public final byte id;
    public final UgcWritingSendbarBinder binder;

    public UgcSendbarAction(UgcWritingSendbarBinder ugcWritingSendbarBinder, byte b) {
        this.id = b;
        this.binder = ugcWritingSendbarBinder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.id;
        UgcWritingSendbarBinder ugcWritingSendbarBinder = this.binder;
        switch (b) {
            case 0:
                return ugcWritingSendbarBinder.callback.getPlayer();
            default:
                ReaderPlaybackHost readerPlaybackHost = ugcWritingSendbarBinder.callback;
                int i = UgcWritingSendbarBinder.NONE;
                ViewBinding binding = ugcWritingSendbarBinder.getBinding();
                // With no bound view the editor steps are skipped, but toggle still runs.
                if (binding != null) {
                    EditText editorEditText = ((IncludeUgcPublishSendbar2Binding) binding).editorEditText;
                    // Focus is cleared before the keyboard is hidden, so the editor is no longer
                    // focused once the keyboard closes.
                    editorEditText.clearFocus();
                    ViewUtils2.hideKeyboard(editorEditText, readerPlaybackHost.getWindow());
                    Unit unit = Unit.INSTANCE;
                }
                readerPlaybackHost.toggle();
                return Unit.INSTANCE;
        }
    }
}
