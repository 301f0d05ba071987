/*
 * Keeps the price dialog's send button enabled only while the input holds non-blank text,
 * rechecking after every edit. The before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog;

import kotlin.text.StringsKt;

public final class PriceTextWatcher implements TextWatcher {
    public final AiSkinPriceInputDialog dialog;

    public PriceTextWatcher(AiSkinPriceInputDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = "";
        if(editable != null) {
            // Trimming first means input made only of spaces counts as empty: "  " leaves the
            // button disabled, while " 5 " enables it.
            s = StringsKt.trim(editable).toString();
        }

        AiSkinPriceInputDialog.Companion companion = AiSkinPriceInputDialog.Companion;
        boolean enabled = false;
        if(s.length() > 0) {
            enabled = true;
        }

        dialog.getBinding().sendView.setEnabled(enabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
