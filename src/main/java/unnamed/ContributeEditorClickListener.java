/*
 * Handles the two buttons of a contribution text editor, chosen by the selector byte. Selector 0
 * sends a back press through the activity's dispatcher. Any other selector checks the trimmed text
 * against a minimum set by the fragment's type and against the fragment's maximum length. On
 * success it returns the text to the calling activity as an OK result and finishes; otherwise it
 * shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.velvoto.crucio.feature.contribute.submit.ContributeEditorFragment;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final /* synthetic */ class ContributeEditorClickListener implements View.OnClickListener {
    public final /* synthetic */ ContributeEditorFragment this$0;
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ ContributeEditorClickListener(ContributeEditorFragment contributeEditorFragment, byte b) {
        this.switching_field = b;
        this.this$0 = contributeEditorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int minLength;
        String string;
        switch (this.switching_field) {
            case 0:
                ContributeEditorFragment.Companion companion = ContributeEditorFragment.Companion;
                // Going through the OnBackPressedDispatcher lets any registered back callbacks
                // run, instead of finishing the activity directly.
                this.this$0.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                ContributeEditorFragment.Companion companion2 = ContributeEditorFragment.Companion;
                ContributeEditorFragment contributeEditorFragment = this.this$0;
                Editable text = contributeEditorFragment.getBinding().editTextView.getText();
                // A null Editable is treated as empty text, which then fails the length check.
                if (text == null) {
                    string = "";
                } else {
                    string = StringsKt.trim(text).toString();
                }
                int length = string.length();
                ContributeEditorFragment contributeEditorFragment2 = this.this$0;
                String str = contributeEditorFragment2.getType();
                // The switch runs on the hash code and then confirms with equals, so a different
                // string that shares a hash still gets 0. Minimums are 1000 for outline, 300 for
                // character and 20 for synopsis; any other type gets 0.
                switch (str.hashCode()) {
                    case -1106245566:
                        if (str.equals("outline")) {
                            minLength = 1000;
                            break;
                        }
                        minLength = 0;
                        break;
                    case 1564195625:
                        if (str.equals("character")) {
                            minLength = 300;
                            break;
                        }
                        minLength = 0;
                        break;
                    case 1828656532:
                        if (str.equals("synopsis")) {
                            minLength = 20;
                            break;
                        }
                        minLength = 0;
                        break;
                    default:
                        minLength = 0;
                        break;
                }
                int maxLength = contributeEditorFragment2.getMaxLength();
                // A length below the minimum falls into the "too short" toast, so at least
                // minLength characters are needed. With no minimum, empty text is still
                // rejected.
                if (length > 0 && length >= minLength) {
                    // Example: a synopsis of 25 trimmed characters with a maximum of 500 passes,
                    // while 600 characters shows the too-long toast naming 500.
                    if (minLength <= length && length <= maxLength) {
                        Activity activityRequireActivity = this.this$0.requireActivity();
                        Intent intent = new Intent();
                        // The result carries the fragment's type under bundle_type and the trimmed
                        // text, not the raw input, under bundle_text; -1 passed to setResult is
                        // Activity.RESULT_OK.
                        intent.putExtra("bundle_type", contributeEditorFragment2.getType());
                        intent.putExtra("bundle_text", string);
                        Unit unit = Unit.INSTANCE;
                        activityRequireActivity.setResult(-1, intent);
                        this.this$0.requireActivity().finish();
                    } else {
                        // The toast reads "cannot exceed N characters", with the fragment's
                        // maximum as N.
                        ToastUtils.showToast("不能大于" + maxLength + "字");
                    }
                } else {
                    // With a minimum of 0, empty text also lands here, so the toast reads "cannot
                    // be less than 0 characters".
                    ToastUtils.showToast("不能小于" + minLength + "字");
                }
                break;
        }
    }
}
