/*
 * No-argument action for the video highlight detail screen, picked by variant: 0 opens a delete
 * confirmation dialog, 1 shows a report dialog for this highlight, and any other value asks the
 * view model to fetch its data again. Each branch works through the activity it holds and returns
 * Unit.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.report.common.ReportDialog;
import com.velvoto.crucio.feature.video_highlight.detail.DeleteConfirmListener;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoHighlightActions implements Function0 {
    public final byte variant;
    public final VideoHighlightDetailActivity activity;

    public VideoHighlightActions(VideoHighlightDetailActivity videoHighlightDetailActivity, byte variant) {
        this.variant = variant;
        this.activity = videoHighlightDetailActivity;
    }

    private final Unit invoke$lambda$0() {
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        this.activity.getViewModel().fetchData();
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$1() {
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        int defaultValue = DialogShowKt.defaultValue;
        ReportDialog.Companion reportCompanion = ReportDialog.Companion;
        // The payload pairs the highlight's uuid with the object type "story_highlight"; it is
        // passed to the report dialog together with the flooding reasons list.
        LinkedHashMap payload = ReportPayloadBuilder.buildObjectPayload(this.activity.getViewModel().getUuid(), "story_highlight");
        DialogShowKt.showIfAbsent(reportCompanion.newInstance(payload, ReportPayloadBuilder.FLOODING_REASONS), ReportDialog.class, this.activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }

    private final Unit invoke$lambda$2() {
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        DialogBuilder builder = new AppAlertDialog.AlertBuilder(this.activity);
        app.dialog2.DialogParams params = builder.getParams();
        // The title asks the user to confirm deleting the highlight, and the message warns that a
        // deleted highlight cannot be recovered.
        params.setTitle("确认删除高光?");
        params.setMessage("删除后，高光将不可恢复");
        // The deletion itself only runs from DeleteConfirmListener on the positive button; the
        // cancel button has no listener.
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this.activity));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Note that the constructor variant order is reversed relative to the method suffixes: 0
        // runs the delete dialog, 1 the report dialog.
        switch (this.variant) {
            case 0:
                return invoke$lambda$2();
            case 1:
                return invoke$lambda$1();
            default:
                return invoke$lambda$0();
        }
    }
}
