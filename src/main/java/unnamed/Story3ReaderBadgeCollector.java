/*
 * Shows the video highlight count from each bottom bar state on the badge of the reader fragment's
 * bottom bar, and drops the state when the binder has no binding.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ReaderBadgeCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public Story3ReaderBadgeCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        BottomBarUiState state = (BottomBarUiState) obj;
        BaseBinder baseBinder = this.fragment.bottomBarBinder;
        int count = state.videoHighlightCount;
        baseBinder.getClass();
        ViewBinding viewBinding = baseBinder.getBinding();
        if (viewBinding != null) {
            IncludeStory3ReaderBottomBarBinding binding = (IncludeStory3ReaderBottomBarBinding) viewBinding;
            TextView view = binding.videoHighlightCountView;
            view.getClass();
            // 0 and 8 are View.VISIBLE and View.GONE, so a count of zero or less removes the badge
            // from the layout.
            view.setVisibility(count > 0 ? 0 : 8);
            // Text is capped: 1000 shows "999+" while 999 shows "999". A zero or negative count
            // still has its text set even though the view is gone.
            view.setText(count > 999 ? "999+" : String.valueOf(count));
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
