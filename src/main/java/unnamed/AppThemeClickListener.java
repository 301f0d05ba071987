package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingAppThemeSectionBinder;

/**
 * The app theme buttons of the story3 settings panel, by kind: 0/1 the auto image and label follow
 * the system, 2/3 the day image and label pick light, 4/5 (and any other) the night ones pick dark.
 */
public final class AppThemeClickListener implements View.OnClickListener {
    public final byte kind;
    public final Story3SettingAppThemeSectionBinder binder;

    public AppThemeClickListener(Story3SettingAppThemeSectionBinder story3SettingAppThemeSectionBinder, byte b) {
        this.kind = b;
        this.binder = story3SettingAppThemeSectionBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Story3SettingAppThemeSectionBinder binder = this.binder;
        switch (this.kind) {
            case 0:
            case 1:
                binder.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                return;
            case 2:
            case 3:
                binder.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            default:
                binder.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                return;
        }
    }
}
