/*
 * Callback that opens the theme settings dialog. Each invoke creates a new
 * SettingThemeDialogFragment and hands it, together with its class, to DialogShowKt.showIfAbsent
 * on the stored FragmentManager. Both branches of the variant switch run the same code, so the
 * variant byte never changes the outcome, and every call returns Unit.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.setting.SettingThemeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingThemeDialogShower implements Function0 {
    public final byte variant;
    public final FragmentManager manager;

    public SettingThemeDialogShower(FragmentManager fragmentManager, byte variant) {
        this.variant = variant;
        this.manager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        FragmentManager fragmentManager = this.manager;
        switch (variant) {
            case 0: {
                int defaultValue = DialogShowKt.defaultValue;
                DialogShowKt.showIfAbsent(new SettingThemeDialogFragment(), SettingThemeDialogFragment.class, fragmentManager);
                return Unit.INSTANCE;
            }
            default: {
                int defaultValue = DialogShowKt.defaultValue;
                DialogShowKt.showIfAbsent(new SettingThemeDialogFragment(), SettingThemeDialogFragment.class, fragmentManager);
                return Unit.INSTANCE;
            }
        }
    }
}
