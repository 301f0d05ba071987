/*
 * Runs one of two actions for a green-mode story activity, picked by variant. Variant 0 saves a
 * theme value derived from the current night mode, and any other value opens a report dialog for
 * the story being shown.
 */
package unnamed;

import android.content.res.Resources;

import com.velvoto.crucio.feature.report.common.ReportDialog;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GreenActivityAction implements Function0 {
    // Selects which action invoke() runs.
    public final byte variant;
    public final Story3GreenActivity activity;

    public GreenActivityAction(Story3GreenActivity story3GreenActivity, byte variant) {
        this.variant = variant;
        this.activity = story3GreenActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Story3GreenActivity story3GreenActivity = this.activity;
                Resources resources = story3GreenActivity.getResources();
                resources.getClass();
                // In night mode 1 is saved; in any other mode 2 is saved.
                int i = !DimenUtils.isNightMode(resources) ? 2 : 1;
                // Saved as the app's theme choice and applied at once.
                ThemeStore.INSTANCE.save(i);
                return Unit.INSTANCE;
            default:
                Story3GreenActivity story3GreenActivity2 = this.activity;
                int stable = DialogShowKt.defaultValue;
                ReportDialog.Companion reportCompanion = ReportDialog.Companion;
                Story3GreenActivity.Companion activityCompanion = Story3GreenActivity.Companion;
                // The load state's current value is cast to StoryBean, so it must already be one.
                // Its uuid is paired with the type "story".
                LinkedHashMap map = ReportPayloadBuilder.buildObjectPayload(((StoryBean) story3GreenActivity2.getViewModel().getLoadState().getValue()).getUuid(), "story");
                String[] reportTypes = ReportPayloadBuilder.PLAGIARISM_REASONS;
                reportCompanion.getClass();
                // The dialog offers the plagiarism reasons with a true flag. It is shown through
                // showIfAbsent, keyed by ReportDialog.class, on the activity's fragment manager.
                DialogShowKt.showIfAbsent(ReportDialog.Companion.newInstance(map, reportTypes, true), ReportDialog.class, story3GreenActivity2.getSupportFragmentManager());
                return Unit.INSTANCE;
        }
    }
}
