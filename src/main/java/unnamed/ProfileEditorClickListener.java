/*
 * One click-listener class serves eight controls of ProfileEditorFragment, and the kind byte fixed
 * at construction chooses what onClick does. The avatar and location screens replace the editor's
 * child container through FragmentSwitcher, on the child fragment manager. The name, era and
 * signature dialogs go through DialogUtil on the parent fragment manager, gender opens an
 * AppBottomDialog list, and kinds 1 and 2 both go back.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.profile.editor.GenderDialogClickListener;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorAvatarFragment;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorEraDialog;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog;
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment;
import com.velvoto.theme.dialog.AppBottomDialog;

public final class ProfileEditorClickListener implements View.OnClickListener {
    /**
     * 0 avatar, 1 and 2 back, 3 name, 4 gender, 5 era, 6 location; any other value opens the
     * signature dialog.
     */
    public final byte kind;

    public final ProfileEditorFragment fragment;

    public ProfileEditorClickListener(ProfileEditorFragment profileEditorFragment, byte b) {
        this.kind = b;
        this.fragment = profileEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        ProfileEditorFragment profileEditorFragment = this.fragment;
        switch (b) {
            case 0:
                ProfileEditorFragment.Launcher launcher = ProfileEditorFragment.Launcher;
                // Works on the child fragment manager, so the avatar screen lives inside the
                // editor's child_fragment_container and the editor fragment itself stays in place.
                FragmentSwitcher switcher = FragmentSwitcher.Companion.create(profileEditorFragment.getChildFragmentManager());
                int containerId = R.id.child_fragment_container;
                ClassLoader classLoader = profileEditorFragment.requireContext().getClassLoader();
                classLoader.getClass();
                FragmentSwitcher.FragmentSwitcherTransaction replaceFragment$default = FragmentSwitcher.Companion.forClass(containerId, classLoader, ProfileEditorAvatarFragment.class);
                // Back-stack entry lets a back press pop the avatar screen and show the editor
                // again, with translateAnimIds animating the change.
                replaceFragment$default.setAddToBackStack(true);
                replaceFragment$default.setCustomAnimations(AnimationResourceIds.translateAnimIds);
                switcher.replace(replaceFragment$default);
                return;
            case 1:
                ProfileEditorFragment.Launcher launcher2 = ProfileEditorFragment.Launcher;
                // Goes through the activity's OnBackPressedDispatcher, as the system back button
                // does, so enabled callbacks receive the press before the default back handling.
                profileEditorFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 2:
                ProfileEditorFragment.Launcher launcher3 = ProfileEditorFragment.Launcher;
                profileEditorFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 3:
                ProfileEditorFragment.Launcher launcher4 = ProfileEditorFragment.Launcher;
                DialogUtil.showDialog(new ProfileEditorNameDialog(), ProfileEditorNameDialog.class, profileEditorFragment.getParentFragmentManager());
                return;
            case 4:
                ProfileEditorFragment.Launcher launcher5 = ProfileEditorFragment.Launcher;
                AppBottomDialog.BottomBuilder aVar = new AppBottomDialog.BottomBuilder(profileEditorFragment.requireActivity());
                // GenderDialogClickListener gets the fragment so it can act on the item chosen
                // from R.array.profile_gender.
                aVar.setItems(R.array.profile_gender, 0, new GenderDialogClickListener(profileEditorFragment));
                aVar.show();
                return;
            case 5:
                ProfileEditorFragment.Launcher launcher6 = ProfileEditorFragment.Launcher;
                String value = profileEditorFragment.getViewModel().getEra().getValue();
                ProfileEditorEraDialog dialog = new ProfileEditorEraDialog();
                Bundle bundle = new Bundle();
                // Preset text is added only for a non-empty era. A null or "" value leaves the
                // bundle empty, and the dialog still receives that empty bundle as its arguments.
                if (value != null && value.length() != 0) {
                    bundle.putString("bundle_text", value);
                }
                dialog.setArguments(bundle);
                DialogUtil.showDialog(dialog, ProfileEditorEraDialog.class, profileEditorFragment.getParentFragmentManager());
                return;
            case 6:
                ProfileEditorFragment.Launcher launcher7 = ProfileEditorFragment.Launcher;
                FragmentSwitcher switcher2 = FragmentSwitcher.Companion.create(profileEditorFragment.getChildFragmentManager());
                int i2 = R.id.child_fragment_container;
                ClassLoader classLoader2 = profileEditorFragment.requireContext().getClassLoader();
                classLoader2.getClass();
                // Same child-container replacement and back-stack setup as kind 0, this time for
                // the location picker.
                FragmentSwitcher.FragmentSwitcherTransaction replaceFragment$default2 = FragmentSwitcher.Companion.forClass(i2, classLoader2, ProfileEditorLocationFragment.class);
                replaceFragment$default2.setAddToBackStack(true);
                replaceFragment$default2.setCustomAnimations(AnimationResourceIds.translateAnimIds);
                switcher2.replace(replaceFragment$default2);
                return;
            default:
                ProfileEditorFragment.Launcher launcher8 = ProfileEditorFragment.Launcher;
                DialogUtil.showDialog(new ProfileEditorSignatureDialog(), ProfileEditorSignatureDialog.class, profileEditorFragment.getParentFragmentManager());
                return;
        }
    }
}
