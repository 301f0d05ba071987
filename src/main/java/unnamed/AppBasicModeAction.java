/*
 * A no-argument callback bound to an AppBasicModeActivity that drives the activity's pageLoader,
 * with the action code fixed at construction choosing what happens.
 */
package unnamed;

import com.velvoto.crucio.feature.splash.AppBasicModeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppBasicModeAction implements Function0<Unit> {
    public final byte action;
    public final AppBasicModeActivity activity;

    public AppBasicModeAction(AppBasicModeActivity appBasicModeActivity, byte action) {
        this.action = action;
        this.activity = appBasicModeActivity;
    }

    @Override
    public final Unit invoke() {
        AppBasicModeActivity activity = this.activity;
        // Code 0 reports a finished load with null data and false; code 1 and every other code
        // request a reload with false, so only code 0 behaves differently.
        switch (this.action) {
            case 0:
                activity.pageLoader.onDataLoaded(activity, null, null, false);
                return Unit.INSTANCE;
            case 1:
                activity.pageLoader.requestReload(false);
                return Unit.INSTANCE;
            default:
                activity.pageLoader.requestReload(false);
                return Unit.INSTANCE;
        }
    }
}
