package unnamed;

import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Each Unit emitted from the flow flips the view model's boolean state once, so two emissions
 * restore the original value.
 */
public final class VideoHighlightDetailCollector2 implements FlowCollector {
    public final VideoHighlightDetailActivity activity;

    public VideoHighlightDetailCollector2(VideoHighlightDetailActivity videoHighlightDetailActivity) {
        this.activity = videoHighlightDetailActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        VideoHighlightDetailActivity videoHighlightDetailActivity = this.activity;
        BoolLiveData boolLiveData = videoHighlightDetailActivity.getViewModel().state;
        boolLiveData.toggle();
        return Unit.INSTANCE;
    }
}
