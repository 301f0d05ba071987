/*
 * Shares one click listener class across the search dialog's controls. The mode byte fixes whether
 * a click enters search mode, leaves it, or clears and refocuses the search field.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velvoto.crucio.feature.milerex.giving.MilerexGivingSearchDialog;

public final class MilerexGivingSearchClickListener implements View.OnClickListener {
    public final byte mode;
    public final MilerexGivingSearchDialog dialog;

    public MilerexGivingSearchClickListener(MilerexGivingSearchDialog milerexGivingSearchDialog, byte b) {
        this.mode = b;
        this.dialog = milerexGivingSearchDialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 turns search mode on, mode 1 turns it off, and any other value takes the clear
        // path.
        switch (mode) {
            case 0:
                dialog.setSearchMode(true);
                break;
            case 1:
                dialog.setSearchMode(false);
                break;
            default:
                // Clear the search field and bring the keyboard back to it
                dialog.getBinding().searchTextView.setText("");
                AppCompatEditText editText = dialog.getBinding().searchTextView;
                Dialog hostDialog = dialog.getDialog();
                // When the fragment has no Dialog, a null window is passed to showKeyboard.
                app.ui.drawable.ShowKeyboardKt.showKeyboard(editText, hostDialog != null ? hostDialog.getWindow() : null);
                break;
        }
    }
}
