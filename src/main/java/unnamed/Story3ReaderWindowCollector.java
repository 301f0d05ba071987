/*
 * Collects window metrics and, for each non-null value, asks the reader's recycler view adapter to
 * refresh its items.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ReaderWindowCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public Story3ReaderWindowCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A null emission is ignored, and the collector still returns Unit so collection
        // continues.
        if ((WindowMetrics) obj == null) {
            return Unit.INSTANCE;
        }
        RecyclerView.Adapter adapter = this.fragment.getBinding().recyclerView.getAdapter();
        // The recycler view may have no adapter yet; in that case nothing is refreshed.
        if (adapter != null) {
            RecyclerViewScrollUtils.refreshItems(adapter);
        }
        return Unit.INSTANCE;
    }
}
