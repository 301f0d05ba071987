/*
 * Handles three click actions on the original-work screen, chosen by the type byte. 0 and 1 both
 * go back through the activity's back-press dispatcher. Any other value returns the two switch
 * states to the calling activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailOriginalFragment;


public final class UgcDetailOriginalClickListener implements View.OnClickListener {

    public final UgcDetailOriginalFragment fragment;
    public final byte type;

    public UgcDetailOriginalClickListener(UgcDetailOriginalFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        UgcDetailOriginalFragment fragment = this.fragment;
        switch (type) {
            case 0:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // The original switch must be on; otherwise a toast asks for the creation type and
                // the screen stays open.
                if (!fragment.getBinding().originalSwitch.isChecked()) {
                    ToastUtils.showToastFromResource(R.string.ugc_editor_creation_type_required_message);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("bundle_type", "original");
                // Always true at this point, since the guard above returns when the switch is off.
                intent.putExtra("is_original", fragment.getBinding().originalSwitch.isChecked());
                intent.putExtra("act_ugc_support", fragment.getBinding().actSupportSwitch.isChecked());
                // -1 is Activity.RESULT_OK; the result is set before finish() so the caller
                // receives it.
                fragment.requireActivity().setResult(-1, intent);
                fragment.requireActivity().finish();
                return;
        }
    }
}
