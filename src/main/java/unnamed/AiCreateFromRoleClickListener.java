/*
 * Handles clicks in AiCharacterCreateFromRoleFragment with one listener class whose byte
 * actionType, set at construction, selects the behaviour. Type 0 closes the fragment's host
 * activity, and any other value opens an AppAlertDialog with a constant title and message and an
 * acknowledge button. Both branches call requireActivity, so the fragment must still be attached
 * when the click arrives.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class AiCreateFromRoleClickListener implements View.OnClickListener {
    public final byte actionType;
    public final AiCharacterCreateFromRoleFragment fragment;

    public AiCreateFromRoleClickListener(AiCharacterCreateFromRoleFragment fragment, byte actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        byte actionType = this.actionType;
        Fragment fragment = this.fragment;
        // Only 0 is matched explicitly, so values such as 1 or 7 both show the dialog.
        switch (actionType) {
            case 0: {
                AiCharacterCreateFromRoleFragment.Companion companion = AiCharacterCreateFromRoleFragment.Companion;
                fragment.requireActivity().finish();
                return;
            }
            default: {
                AiCharacterCreateFromRoleFragment.Companion companion = AiCharacterCreateFromRoleFragment.Companion;
                AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
                app.dialog2.DialogParams alertDialogParams = alertBuilder.getParams();
                alertDialogParams.setTitle("提示");
                alertDialogParams.setMessage("只能选择上架章节中有电力值的角色去创建智能体哦");
                // The dialog is marked cancelable, and the positive button gets a null listener,
                // so pressing it runs no callback of its own.
                alertDialogParams.setCancelable(true);
                alertBuilder.setPositiveButton(R.string.i_know, null);
                alertBuilder.show();
                return;
            }
        }
    }
}
