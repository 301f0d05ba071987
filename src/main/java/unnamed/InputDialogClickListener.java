/*
 * Handles the confirm button of two role input dialogs: kind 0 for the multi-line one, and any
 * other kind for the single-line one. A click reads the input view, trims it, counts its code
 * points and compares the count with the stored limits. If the count is out of range, a toast
 * names the range and the dialog stays open. If it is in range, the dialog's own bundle_type
 * argument and the text go into a Bundle, which is posted as a fragment result under a key for
 * that dialog before the dialog is dismissed.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentKt;

import com.velvoto.crucio.feature.base.InputDialogFragment;
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog;
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog;

import kotlin.Unit;
import kotlin.text.StringsKt;

// Confirm click shared by the multi-line and single-line role input dialogs.
public final class InputDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final InputDialogFragment dialog;
    public final int minCount;
    /**
     * Upper bound, inclusive, and checked whether or not a lower bound applies.
     */
    public final int maxCount;

    public InputDialogClickListener(InputDialogFragment dialog, int minCount, int maxCount, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @Override
    public final void onClick(View view) {
        // Checks the trimmed text's code point count against the limits (no lower limit when
        // minCount <= 0), then returns it as a fragment result; the multi-line dialog first
        // collapses runs of blank lines into one.
        int minCount = this.minCount;
        int maxCount = this.maxCount;
        InputDialogFragment dialog = this.dialog;
        switch (kind) {
            case 0: {
                RoleMultiLinesInputDialog companion = (RoleMultiLinesInputDialog) dialog;
                RoleMultiLinesInputDialog.Companion.getClass();
                // A null editable leaves the empty string, whose count is 0. With minCount 1, that
                // fails the range check.
                String text = "";
                Editable editable = companion.getBinding().inputView.getText();
                if (editable != null) {
                    text = StringsKt.trim(editable).toString();
                }
                // Counts code points, not chars, so a surrogate-pair character counts once. For
                // example, "a" plus one emoji has length 3 but a count of 2.
                int count = text.codePointCount(0, text.length());
                if (minCount > 0) {
                    // Both bounds are inclusive. With limits 5 and 100, counts 5 and 100 pass,
                    // while 4 and 101 show the toast.
                    if (minCount > count || count > maxCount) {
                        ToastUtils.showToast("字数在 " + minCount + "~" + maxCount + " 字之间哦");
                        return;
                    }
                    // The count was taken before blank lines were collapsed. The collapsed text is
                    // written back into the input view, so the view shows exactly what the result
                    // carries.
                    String val = RoleMultiLinesInputDialog.BLANK_LINES_REGEX.replace(text, "\n\n");
                    companion.getBinding().inputView.setText(val);
                    Bundle bundle = new Bundle();
                    // Echoes back the bundle_type argument the dialog was opened with.
                    // requireArguments throws if the dialog has no arguments.
                    bundle.putString("bundle_type", companion.requireArguments().getString("bundle_type"));
                    bundle.putString("bundle_text", val);
                    Unit unit = Unit.INSTANCE;
                    // The result reaches only a listener registered under this same request key.
                    FragmentKt.setFragmentResult(companion, "RoleMultiLinesInputDialog.Key", bundle);
                    // Allowing state loss means a click that comes after the state was saved still
                    // dismisses the dialog instead of throwing.
                    companion.dismissAllowingStateLoss();
                    return;
                }
                // With no lower bound, only the maximum applies, so empty text is accepted here.
                if (count > maxCount) {
                    ToastUtils.showToast("字数在 " + maxCount + " 字以内哦");
                    return;
                }
                String val = RoleMultiLinesInputDialog.BLANK_LINES_REGEX.replace(text, "\n\n");
                companion.getBinding().inputView.setText(val);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_type", companion.requireArguments().getString("bundle_type"));
                bundle.putString("bundle_text", val);
                Unit unit = Unit.INSTANCE;
                FragmentKt.setFragmentResult(companion, "RoleMultiLinesInputDialog.Key", bundle);
                companion.dismissAllowingStateLoss();
                return;
            }
            default: {
                RoleSingleLineInputDialog companion = (RoleSingleLineInputDialog) dialog;
                RoleSingleLineInputDialog.Companion.getClass();
                String text = "";
                Editable editable = companion.getBinding().inputView.getText();
                if (editable != null) {
                    text = StringsKt.trim(editable).toString();
                }
                int count = text.codePointCount(0, text.length());
                if (minCount > 0) {
                    if (minCount > count || count > maxCount) {
                        ToastUtils.showToast("字数在 " + minCount + "~" + maxCount + " 字之间哦");
                        return;
                    }
                } else if (count > maxCount) {
                    ToastUtils.showToast("字数在 " + maxCount + " 字以内哦");
                    return;
                }
                // The single-line result is the trimmed text as it is. Blank lines are not
                // collapsed, and nothing is written back to the view.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_type", companion.requireArguments().getString("bundle_type"));
                bundle.putString("bundle_text", text);
                Unit unit = Unit.INSTANCE;
                FragmentKt.setFragmentResult(companion, "RoleSingleLineInputDialog.Key", bundle);
                companion.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
