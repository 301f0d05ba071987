/*
 * Listens to the character name field. After each edit it trims the text, shows its length over
 * 100 in the dialog's count view, and writes the trimmed name into the view model's editable model
 * state. The other two watcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorViewModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CharacterNameWatcher2 implements TextWatcher {
    public final UgcCharacterItemEditorDialog dialog;

    public CharacterNameWatcher2(UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog) {
        this.dialog = ugcCharacterItemEditorDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String str;
        // A null Editable yields an empty name, so the counter and the stored name are still
        // updated rather than skipped.
        if (editable == null || (str = StringsKt.trim(editable).toString()) == null) {
            str = "";
        }
        UgcCharacterItemEditorDialog.Companion companion = UgcCharacterItemEditorDialog.Companion;
        UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog = this.dialog;
        ugcCharacterItemEditorDialog.getBinding().countView.setText(ListSizeUtils.length(str) + "/100");
        UgcCharacterItemEditorViewModel viewModel = ugcCharacterItemEditorDialog.getViewModel();
        viewModel.getClass();
        str.getClass();
        MutableStateFlow mutableStateFlow = viewModel.editableModel;
        // Read-copy-swap loop: if another writer changes the state flow between getValue and
        // compareAndSet, the swap fails and the copy is rebuilt from the newer model, so that
        // writer's fields are not overwritten.
        while (true) {
            Object value = mutableStateFlow.getValue();
            Object obj = value;
            UgcCharacterEditableModel model = (UgcCharacterEditableModel) obj;
            // The trimmed string, not the raw text, is what goes into the copy, so the counter and
            // the stored name agree.
            if (mutableStateFlow.compareAndSet(value, UgcCharacterEditableModel.copy(model, null, null, str, null, false, 223))) {
                return;
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
