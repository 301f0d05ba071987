/*
 * Handles five clicks on the preferences settings screen through one listener picked by classId,
 * each acting on the captured PreferencesSettingFragment. Case 0 finishes the hosting activity.
 * Case 1 opens the auto-read dialog through DialogShowKt.showIfAbsent, keyed by its class. Case 2
 * builds a bottom sheet that offers click and scroll story read modes. Case 3 and the default
 * toggle the story AI chat and UGC AI assistant switches in the fragment's binding.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingAutoReadDialog;
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;
import com.velvoto.theme.dialog.AppBottomDialog;

import java.util.ArrayList;

public final class PreferencesClickListener implements View.OnClickListener {
    public final byte classId;
    public final PreferencesSettingFragment preferencesFragment;

    public PreferencesClickListener(PreferencesSettingFragment preferencesSettingFragment, byte classId) {
        this.classId = classId;
        this.preferencesFragment = preferencesSettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PreferencesSettingFragment fragment = this.preferencesFragment;
        switch (this.classId) {
            case 0:
                PreferencesSettingFragment.Companion companion = PreferencesSettingFragment.Companion;
                fragment.requireActivity().finish();
                return;
            case 1:
                PreferencesSettingFragment.Companion companion2 = PreferencesSettingFragment.Companion;
                int i = DialogShowKt.defaultValue;
                PreferencesSettingAutoReadDialog.Companion.getClass();
                PreferencesSettingAutoReadDialog preferencesSettingAutoReadDialog = new PreferencesSettingAutoReadDialog();
                DialogShowKt.showIfAbsent(preferencesSettingAutoReadDialog, PreferencesSettingAutoReadDialog.class, fragment.getParentFragmentManager());
                return;
            case 2:
                PreferencesSettingFragment.Companion companion3 = PreferencesSettingFragment.Companion;
                MmkvStore.INSTANCE.getClass();
                // The stored read mode defaults to 1 (click) when the key is absent, and 2 marks
                // scroll; one item is preselected only when the value is one of those two.
                int readMode = MmkvStore.getStore().getInt("story_read_mode_v3", 1);
                ArrayList arrayList = new ArrayList();
                App.AppHolder.getClass();
                String string = App.getContext().getString(R.string.story_read_mode_click);
                // Each item holds a PreferenceModeAction on the same fragment, with selector 0 for
                // click and 1 for scroll.
                arrayList.add(new app.dialog2.Item(string, readMode == 1, new PreferenceModeAction(fragment, (byte) 0)));
                String string2 = App.getContext().getString(R.string.story_read_mode_scroll);
                arrayList.add(new app.dialog2.Item(string2, readMode == 2, new PreferenceModeAction(fragment, (byte) 1)));
                FragmentActivity requireActivity = fragment.requireActivity();
                // The sheet is built on the fragment's activity; requireActivity throws
                // IllegalStateException if the fragment is not attached.
                DialogBuilder alertDialogBuilder = new AppBottomDialog.BottomBuilder(requireActivity);
                alertDialogBuilder.getParams().setItems(arrayList);
                alertDialogBuilder.show();
                return;
            case 3:
                PreferencesSettingFragment.Companion companion4 = PreferencesSettingFragment.Companion;
                // Toggling the switch fires its own checked-change listener, if one is set, so the
                // row click acts like tapping the switch.
                fragment.getBinding().storyAiChatSwitch.toggle();
                return;
            default:
                PreferencesSettingFragment.Companion companion5 = PreferencesSettingFragment.Companion;
                fragment.getBinding().ugcAiAssistantSwitch.toggle();
                return;
        }
    }
}
