/*
 * Watches the name field of the character editor dialog. After each edit it trims the text, shows
 * a count out of 12 in the dialog's counter view and stores the trimmed text in the view model's
 * state flow. The dialog passed in supplies both the binding and the view model, so it must have
 * them ready before text changes arrive.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorViewModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CharacterNameWatcher implements TextWatcher {
  public final UgcCharacterItemEditorDialog dialog;

  public CharacterNameWatcher(UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog) {
    this.dialog = ugcCharacterItemEditorDialog;
  }

  @Override // android.text.TextWatcher
  public final void afterTextChanged(Editable editable) {
    UgcCharacterItemEditorDialog.Companion companion = UgcCharacterItemEditorDialog.Companion;
    UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog = this.dialog;
    // A null editable is treated as empty text. Trimming drops leading and trailing whitespace, so
    // "  Ann " is counted and stored as "Ann".
    String text = editable == null ? "" : StringsKt.trim(editable).toString();
    // The label is the count followed by "/12", for example "3/12".
    ugcCharacterItemEditorDialog.getBinding().countText.setText(CharacterCounter.count(text) + "/12");
    UgcCharacterItemEditorViewModel viewModel = ugcCharacterItemEditorDialog.getViewModel();
    MutableStateFlow state = viewModel.state;
    // The state is read again on each try, and compareAndSet fails if another writer replaced it
    // after the read. The loop then copies the newer model, so other fields written at the same
    // time are kept and only the text changes.
    Object value;
    // retry until the model carrying the new text is stored
    while (!state.compareAndSet(value = state.getValue(),
        UgcCharacterEditableModel.copy$default((UgcCharacterEditableModel) value, null, text, null, null, false, 253))) {
    }
  }

  @Override // android.text.TextWatcher
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override // android.text.TextWatcher
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }
}
