/*
 * A single click listener class serves four actions of the character manager dialog, and the kind
 * byte chosen at construction decides which one runs. Kind 0 closes the dialog. Kinds 1 and 2 open
 * the item editor for a new character while their view model count is under its limit, differing
 * only in the type value placed in the editable model. Any other kind records the guide flag and
 * hides the tip view with a short animation. When a limit is reached, the listener shows a toast;
 * for kind 2, it shows a VIP guide dialog instead when the limit info allows a VIP unlock.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorViewModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterVipGuideDialog;

public final class UgcCharacterClickListener implements View.OnClickListener {
    public final byte kind;
    public final UgcCharacterManagerDialogFragment fragment;

    public UgcCharacterClickListener(UgcCharacterManagerDialogFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                {
                    UgcCharacterManagerDialogFragment dialogFragment = this.fragment;
                    UgcCharacterManagerDialogFragment.Companion companion = UgcCharacterManagerDialogFragment.Companion;
                    // dismissAllowingStateLoss avoids the IllegalStateException that a plain
                    // dismiss can throw after state has been saved.
                    dialogFragment.dismissAllowingStateLoss();
                    return;
                }
            case 1:
                {
                    UgcCharacterManagerDialogFragment dialogFragment = this.fragment;
                    UgcCharacterManagerDialogFragment.Companion companion = UgcCharacterManagerDialogFragment.Companion;
                    // The comparison is strict less-than. With a limit of 5 and 4 existing items
                    // the editor opens; with 5 items the toast shows.
                    if(dialogFragment.getViewModel().getSecondTypeCount() < dialogFragment.getViewModel().getSecondTypeLimit()) {
                        int defaultValue = DialogShowKt.defaultValue;
                        UgcCharacterItemEditorDialog.Companion.getClass();
                        UgcCharacterItemEditorDialog editorDialog = new UgcCharacterItemEditorDialog();
                        UgcCharacterItemEditorViewModel.Companion.getClass();
                        Bundle arguments = new Bundle();
                        arguments.putInt("bundle_type", 0);
                        UgcCharacterEditableModel.Companion.getClass();
                        // The editable model travels in the arguments bundle, so it survives
                        // recreation of the editor fragment; only the type slot is set, here to 2.
                        arguments.putParcelable("KEY_EDITABLE_MODEL", new UgcCharacterEditableModel(null, null, null, 2, null, null, null, false, 247, null));
                        editorDialog.setArguments(arguments);
                        // The editor goes on the child fragment manager, which ties it to this
                        // dialog's lifecycle.
                        DialogShowKt.showIfAbsent(editorDialog, UgcCharacterItemEditorDialog.class, dialogFragment.getChildFragmentManager());
                    } else {
                        ToastUtils.showToastFromResource(R.string.character_limit_count);
                    }
                    return;
                }
            case 2:
                {
                    UgcCharacterManagerDialogFragment dialogFragment = this.fragment;
                    UgcCharacterManagerDialogFragment.Companion companion = UgcCharacterManagerDialogFragment.Companion;
                    // The check is inverted compared with kind 1: reaching or passing the limit
                    // takes the blocked path, so a limit of 3 with a count of 3 is blocked.
                    if(dialogFragment.getViewModel().getFirstTypeCount() >= dialogFragment.getViewModel().getFirstTypeLimit()) {
                        if(dialogFragment.getViewModel().limitInfo.vipUnlockable) {
                            int defaultValue = DialogShowKt.defaultValue;
                            UgcCharacterVipGuideDialog.Companion.getClass();
                            UgcCharacterVipGuideDialog guideDialog = new UgcCharacterVipGuideDialog();
                            Bundle arguments = new Bundle();
                            arguments.putInt("bundle_type", 0);
                            guideDialog.setArguments(arguments);
                            // Unlike the editor, the VIP guide is shown on the parent fragment
                            // manager, so it is not nested under this dialog.
                            DialogShowKt.showIfAbsent(guideDialog, UgcCharacterVipGuideDialog.class, dialogFragment.getParentFragmentManager());
                        } else {
                            ToastUtils.showToastFromResource(R.string.character_limit_count);
                        }

                        return;
                    } else {
                        int defaultValue = DialogShowKt.defaultValue;
                        UgcCharacterItemEditorDialog.Companion.getClass();
                        UgcCharacterItemEditorDialog editorDialog = new UgcCharacterItemEditorDialog();
                        UgcCharacterItemEditorViewModel.Companion.getClass();
                        Bundle arguments = new Bundle();
                        arguments.putInt("bundle_type", 0);
                        UgcCharacterEditableModel.Companion.getClass();
                        // This is the same editor launch as kind 1, except that the model carries
                        // type value 1.
                        arguments.putParcelable("KEY_EDITABLE_MODEL", new UgcCharacterEditableModel(null, null, null, 1, null, null, null, false, 247, null));
                        editorDialog.setArguments(arguments);
                        DialogShowKt.showIfAbsent(editorDialog, UgcCharacterItemEditorDialog.class, dialogFragment.getChildFragmentManager());
                        return;
                    }
                }
            default:
                {
                    UgcCharacterManagerDialogFragment dialogFragment = this.fragment;
                    UgcCharacterManagerDialogFragment.Companion companion = UgcCharacterManagerDialogFragment.Companion;
                    MmkvStore.INSTANCE.getClass();
                    // Stores the guide flag in the key-value store before the views are touched.
                    MmkvStore.getStore().putBoolean("ugc_character_guide_v6", true);
                    LinearLayout rootView = dialogFragment.getBinding().rootView;
                    TransitionSet transition = new AutoTransition();
                    transition.setDuration(200L);
                    // beginDelayedTransition must run before the visibility change, so that the
                    // 200 ms AutoTransition animates the tip collapsing and the root layout
                    // resizing.
                    TransitionManager.beginDelayedTransition(rootView, transition);
                    View tipsView = dialogFragment.getBinding().tipsView;
                    tipsView.getClass();
                    // 8 is View.GONE, so the tip also gives up its layout space.
                    tipsView.setVisibility(8);
                    return;
                }
        }
    }
}
