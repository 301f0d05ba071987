/*
 * Mirrors an edit field into the remove-comment view model: after each edit the full current text
 * is written to the model's inputText. The other two TextWatcher callbacks are empty, so the model
 * only ever sees the resulting text, never the individual changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment;
import com.velvoto.crucio.feature.report.remove.RemoveComment2ViewModel;

public final class RemoveCommentTextWatcher implements TextWatcher {
    public final RemoveComment2Fragment fragment;

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public RemoveCommentTextWatcher(RemoveComment2Fragment removeComment2Fragment) {
        this.fragment = removeComment2Fragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        RemoveComment2Fragment.Companion companion = RemoveComment2Fragment.Companion;
        RemoveComment2ViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // A null Editable becomes the empty string, so inputText never receives null from this
        // watcher.
        String text = editable != null ? editable.toString() : null;
        if (text == null) {
            text = "";
        }
        viewModel.inputText.setValue(text);
    }
}
