/*
 * A two-argument callback for AppBasicModeStoryActivity whose meaning depends on the type byte.
 * With type 0 it takes an Integer menu index: 0 requests a screen orientation through
 * OrientationController, 1 opens a report dialog for the current story, and other indexes do
 * nothing. With any other type it takes a View and WindowInsetsCompat, publishes the system insets
 * to the view model and pads the toolbar by the top inset. Every branch returns Unit.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.feature.report.common.ReportDialog;
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity;
import com.velvoto.crucio.feature.story.story.StoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// type=0：菜单项点击（0 切换横竖屏，1 举报）；其余：处理窗口 insets
public final class BasicModeStoryInsetsHandler implements Function2 {

    public final byte type;
    public final AppBasicModeStoryActivity activity;
    public BasicModeStoryInsetsHandler(AppBasicModeStoryActivity activity, byte b) {
        this.type = b;
        this.activity = activity;
    }
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                if (intValue != 0) {
                    if (intValue != 1) {
                        // Indexes other than 0 and 1 are ignored.
                        return Unit.INSTANCE;
                    }
                    AppBasicModeStoryActivity appBasicModeStoryActivity = this.activity;
                    String[] reasons = ReportPayloadBuilder.PLAGIARISM_REASONS;
                    // The report payload is built from the repository's story uuid with the object
                    // kind "story", and PLAGIARISM_REASONS is passed as the reason list.
                    DialogShowKt.showIfAbsent(ReportDialog.Companion.newInstance(ReportPayloadBuilder.buildObjectPayload(appBasicModeStoryActivity.getViewModel().getRepository().getStoryUuid(), "story"), reasons, true), ReportDialog.class, appBasicModeStoryActivity.getSupportFragmentManager());
                    return Unit.INSTANCE;
                }
                AppBasicModeStoryActivity appBasicModeStoryActivity2 = this.activity;
                Resources resources = appBasicModeStoryActivity2.getResources();
                resources.getClass();
                // The requested value depends only on the current state: a landscape screen sends
                // 1 and any other screen sends 2.
                int orientation = DimenUtils.isLandscape(resources) ? 1 : 2;
                OrientationController.instance.getClass();
                OrientationController.setOrientation(orientation);
                return Unit.INSTANCE;

            default:
                AppBasicModeStoryActivity appBasicModeStoryActivity3 = this.activity;
                // The same WindowInsetsCompat is passed as both the second and third argument.
                Insets systemInsets = CommonUtils2.getSystemInsets((View) obj, (WindowInsetsCompat) obj2, (WindowInsetsCompat) obj2);
                appBasicModeStoryActivity3.getViewModel().insetsState.setValue(new StoryViewModel.StoryInsets(systemInsets, false));
                View rootView = appBasicModeStoryActivity3.getBinding().toolbarLayout.rootView;
                // Only the top padding is replaced, and the other three sides keep their current
                // values, so repeated inset dispatches set the top padding rather than add to it.
                rootView.setPadding(rootView.getPaddingLeft(), systemInsets.top, rootView.getPaddingRight(), rootView.getPaddingBottom());
                return Unit.INSTANCE;
        }
    }
}
