/*
 * Collects an integer count and shows it in the activity's count view. Counts above zero are
 * formatted by the shared number formatter, and zero or negative counts clear the text. The
 * collector returns Unit and never suspends.
 */
package unnamed;

import android.widget.TextView;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HighlightCountCollector implements FlowCollector {
    public final VideoHighlightDetailActivity activity;

    public HighlightCountCollector(VideoHighlightDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Throws ClassCastException if the flow emits anything other than a Number.
        int n = ((Number) value).intValue();
        String strFormatIntCount;
        if (n > 0) {
            strFormatIntCount = NumberFormatter.formatIntCount(NumberFormatter.INSTANCE, n);
        } else {
            strFormatIntCount = "";
        }
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        ((TextView) this.activity.getBinding().countView).setText(strFormatIntCount);
        return Unit.INSTANCE;
    }
}
