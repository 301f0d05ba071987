/*
 * Handles the two buttons of the skin price dialog, with the action byte picking the branch on
 * each click. Action 0 closes the dialog. Any other action reads the typed count and checks that
 * it lies between 2 and 10000. It then posts the count as a fragment result under
 * "AiSkinPriceInputDialog.Key" with the key "bundle_count" and closes the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentKt;

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinPriceInputDialog;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class AiSkinPriceInputClickListener implements View.OnClickListener {
    public final byte action;
    public final AiSkinPriceInputDialog dialog;

    public AiSkinPriceInputClickListener(AiSkinPriceInputDialog aiSkinPriceInputDialog, byte action) {
        this.action = action;
        this.dialog = aiSkinPriceInputDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiSkinPriceInputDialog aiSkinPriceInputDialog = this.dialog;
        switch (this.action) {
            case 0:
                AiSkinPriceInputDialog.Companion skinPriceInputCompanion = AiSkinPriceInputDialog.Companion;
                aiSkinPriceInputDialog.dismissAllowingStateLoss();
                return;
            default:
                AiSkinPriceInputDialog.Companion skinPriceInputCompanion2 = AiSkinPriceInputDialog.Companion;
                Editable text = aiSkinPriceInputDialog.getBinding().editTextView.getText();
                // Trimming first means input made only of spaces counts as empty and is ignored
                // without a toast.
                String obj = text != null ? StringsKt.trim(text).toString() : null;
                if (obj == null) {
                    obj = "";
                }
                if (obj.length() == 0) {
                    return;
                }
                Integer intOrNull = StringsKt.toIntOrNull(obj);
                // Text that is not an int, such as "12a" or a number past Integer range, becomes 0
                // and so fails the range check below.
                int intValue = intOrNull != null ? intOrNull.intValue() : 0;
                // Accepts 2 through 10000 inclusive; for example both 1 and 10001 show the toast
                // and leave the dialog open for another try.
                if (!(2 <= intValue && intValue < 10001)) {
                    ToastUtils.showToast("小鱼干数量在 2~10000 之间哦");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_count", intValue);
                Unit unit = Unit.INSTANCE;
                // The result is set before the dialog is dismissed, so a listener registered on
                // the same key receives the count.
                FragmentKt.setFragmentResult(aiSkinPriceInputDialog, "AiSkinPriceInputDialog.Key", bundle);
                aiSkinPriceInputDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
