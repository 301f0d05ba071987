/*
 * Applies one of two story read modes chosen on the preferences screen. The mode is saved to the
 * MMKV-backed store and then pushed to the fragment so its display matches.
 */
package unnamed;

import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceModeAction implements Function0 {
    public final byte type;
    public final PreferencesSettingFragment fragment;

    public PreferenceModeAction(PreferencesSettingFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        PreferencesSettingFragment fragment = this.fragment;
        // Type 0 selects mode 1 and any other type selects mode 2. Saving comes first, so the
        // stored value is already current when the fragment updates.
        switch (type) {
            case 0:
                PreferencesSettingFragment.Companion companion = PreferencesSettingFragment.Companion;
                MmkvStore.INSTANCE.getClass();
                MmkvStore.setStoryReadMode(1);
                fragment.updateStoryReadMode(1);
                return Unit.INSTANCE;
            default:
                PreferencesSettingFragment.Companion companion2 = PreferencesSettingFragment.Companion;
                MmkvStore.INSTANCE.getClass();
                MmkvStore.setStoryReadMode(2);
                fragment.updateStoryReadMode(2);
                return Unit.INSTANCE;
        }
    }
}
