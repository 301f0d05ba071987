/*
 * Turns clicks in the theme section into night-mode changes on the binder, with kind choosing the
 * value passed.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingAppThemeSectionBinder;

// Click listeners for the theme section; kind selects the night mode to apply.
public final class ThemeSectionClickListener implements View.OnClickListener {
    /**
     * Kinds come in pairs: 0 and 1 pass -1, 2 and 3 pass 1, and 4 or any other value, including a
     * negative byte, passes 2.
     */
    public final byte kind;
    public final Story3SettingAppThemeSectionBinder binder;

    public ThemeSectionClickListener(Story3SettingAppThemeSectionBinder story3SettingAppThemeSectionBinder, byte b) {
        this.kind = b;
        this.binder = story3SettingAppThemeSectionBinder;
    }

    @Override
    public final void onClick(View view) {
        Story3SettingAppThemeSectionBinder story3SettingAppThemeSectionBinder = this.binder;
        switch (this.kind) {
            case 0:
                // No check of the current mode is made here; every click calls setNightMode, even
                // when the chosen value is already set.
                story3SettingAppThemeSectionBinder.setNightMode(-1);
                return;
            case 1:
                story3SettingAppThemeSectionBinder.setNightMode(-1);
                return;
            case 2:
                story3SettingAppThemeSectionBinder.setNightMode(1);
                return;
            case 3:
                story3SettingAppThemeSectionBinder.setNightMode(1);
                return;
            case 4:
                story3SettingAppThemeSectionBinder.setNightMode(2);
                return;
            default:
                story3SettingAppThemeSectionBinder.setNightMode(2);
                return;
        }
    }
}
