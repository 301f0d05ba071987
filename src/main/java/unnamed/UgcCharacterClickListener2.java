/*
 * Handles clicks on the character creator screen, with the kind byte choosing the action: going
 * back, opening the editor to add a character of one of two types, or dismissing the guide. Adding
 * first checks the view model's count for that type against its limit; at the limit a toast is
 * shown instead. The exception is type 1, which opens a VIP guide when the member can upgrade.
 * Editor dialogs go to the fragment's child manager and the VIP guide to its parent manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorViewModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterVipGuideDialog;

import java.util.Objects;

public final class UgcCharacterClickListener2 implements View.OnClickListener {
    // Selects which of the merged click handlers this instance runs.
    public final byte kind;
    /**
     * The fragment supplies the view model, the bindings and the fragment managers that the
     * branches use.
     */
    public final UgcCharacterCreatorFragment fragment;

    public UgcCharacterClickListener2(UgcCharacterCreatorFragment ugcCharacterCreatorFragment, byte kind) {
        this.kind = kind;
        this.fragment = ugcCharacterCreatorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UgcCharacterCreatorFragment.Companion companion;
        UgcCharacterCreatorFragment.Companion companion2;
        UgcCharacterCreatorFragment.Companion companion4;
        UgcCharacterCreatorFragment.Companion companion5;
        switch (this.kind) {
            case 0:
                companion2 = UgcCharacterCreatorFragment.INSTANCE;
                // Goes back through the activity's dispatcher, so registered back callbacks run
                // before the default back handling.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                companion4 = UgcCharacterCreatorFragment.INSTANCE;
                // Reaching the limit blocks: with a count of 5 and a limit of 5, the toast shows
                // and no dialog opens.
                if (this.fragment.getViewModel().getType2CharacterCount() >= this.fragment.getViewModel().getType2CharacterLimit()) {
                    ToastUtils.showToastFromResource(R.string.character_limit_count);
                    return;
                }
                int defaultValue = DialogShowKt.defaultValue;
                UgcCharacterItemEditorDialog.Companion companion8 = UgcCharacterItemEditorDialog.Companion;
                Objects.requireNonNull(companion8);
                UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog = new UgcCharacterItemEditorDialog();
                UgcCharacterItemEditorViewModel.Companion companion9 = UgcCharacterItemEditorViewModel.Companion;
                Objects.requireNonNull(companion9);
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_type", 0);
                UgcCharacterEditableModel.Companion companion10 = UgcCharacterEditableModel.Companion;
                Objects.requireNonNull(companion10);
                // The new model is built with 2 where the kind 2 branch passes 1; every other
                // argument matches that branch.
                bundle.putParcelable("KEY_EDITABLE_MODEL", new UgcCharacterEditableModel(null, null, null, 2, null, null, null, false, 247, null));
                ugcCharacterItemEditorDialog.setArguments(bundle);
                // showIfAbsent gets the dialog class along with the instance and the child
                // fragment manager, so the dialog belongs to this fragment.
                DialogShowKt.showIfAbsent(ugcCharacterItemEditorDialog, UgcCharacterItemEditorDialog.class, this.fragment.getChildFragmentManager());
                return;
            case 2:
                companion5 = UgcCharacterCreatorFragment.INSTANCE;
                if (this.fragment.getViewModel().getType1CharacterCount() >= this.fragment.getViewModel().getType1CharacterLimit()) {
                    // Only members who can upgrade see the VIP guide; everyone else gets the same
                    // limit toast as type 2.
                    if (!this.fragment.getViewModel().memberState.canUpgradeVip) {
                        ToastUtils.showToastFromResource(R.string.character_limit_count);
                        return;
                    }
                    int defaultValue2 = DialogShowKt.defaultValue;
                    UgcCharacterVipGuideDialog.Companion companion11 = UgcCharacterVipGuideDialog.Companion;
                    Objects.requireNonNull(companion11);
                    UgcCharacterVipGuideDialog ugcCharacterVipGuideDialog = new UgcCharacterVipGuideDialog();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("bundle_type", 0);
                    ugcCharacterVipGuideDialog.setArguments(bundle2);
                    // The guide goes to the parent fragment manager, unlike the editor dialogs.
                    DialogShowKt.showIfAbsent(ugcCharacterVipGuideDialog, UgcCharacterVipGuideDialog.class, this.fragment.getParentFragmentManager());
                    return;
                }
                int defaultValue3 = DialogShowKt.defaultValue;
                UgcCharacterItemEditorDialog.Companion companion12 = UgcCharacterItemEditorDialog.Companion;
                Objects.requireNonNull(companion12);
                UgcCharacterItemEditorDialog ugcCharacterItemEditorDialog2 = new UgcCharacterItemEditorDialog();
                UgcCharacterItemEditorViewModel.Companion companion13 = UgcCharacterItemEditorViewModel.Companion;
                Objects.requireNonNull(companion13);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("bundle_type", 0);
                UgcCharacterEditableModel.Companion companion14 = UgcCharacterEditableModel.Companion;
                Objects.requireNonNull(companion14);
                // Passes 1 in the slot where the type 2 path passes 2.
                bundle3.putParcelable("KEY_EDITABLE_MODEL", new UgcCharacterEditableModel(null, null, null, 1, null, null, null, false, 247, null));
                ugcCharacterItemEditorDialog2.setArguments(bundle3);
                DialogShowKt.showIfAbsent(ugcCharacterItemEditorDialog2, UgcCharacterItemEditorDialog.class, this.fragment.getChildFragmentManager());
                return;
            default:
                companion = UgcCharacterCreatorFragment.INSTANCE;
                // The flag is written before any view work, so it is stored even if the binding
                // access below throws.
                MmkvStore.getStore().putBoolean("ugc_character_guide_v6", true);
                LinearLayout linearLayout = this.fragment.getBinding().rootLayout;
                TransitionSet transitionSet = new AutoTransition();
                transitionSet.setDuration(200L);
                // beginDelayedTransition must run before the visibility change so the transition
                // records the starting layout and animates the guide's removal over 200 ms.
                TransitionManager.beginDelayedTransition(linearLayout, transitionSet);
                View guideView = this.fragment.getBinding().guideView;
                Objects.requireNonNull(guideView);
                guideView.setVisibility(View.GONE);
                return;
        }
    }
}
