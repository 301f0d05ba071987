/*
 * Shows the dialog's loading view while the collected number equals 1 and hides it for any other
 * value. Each emission unboxes the value and finds the view through the dialog's binding.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CharacterEditorVisibilityCollector implements FlowCollector {
    public final UgcCharacterItemEditorDialog dialog;

    public CharacterEditorVisibilityCollector(UgcCharacterItemEditorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Number element fails this cast with ClassCastException.
        int intValue = ((Number) obj).intValue();
        UgcCharacterItemEditorDialog.Companion companion = UgcCharacterItemEditorDialog.Companion;
        View view = this.dialog.getBinding().loadingView;
        view.getClass();
        // Visibility 0 is VISIBLE and 8 is GONE. For example, 0 or 2 both hide the view and free
        // its layout space.
        if (intValue == 1) {
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
