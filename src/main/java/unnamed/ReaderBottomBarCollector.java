/*
 * Mirrors each boolean from a flow onto the selected state of the mark view in the story3 reader
 * bottom bar. A value that arrives while the bottom bar binder has no binding is dropped and is
 * not applied later by this collector.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderBottomBarCollector implements FlowCollector {
    public final /* synthetic */ Story3ReaderFragment readerFragment;

    public /* synthetic */ ReaderBottomBarCollector(Story3ReaderFragment story3ReaderFragment) {
        this.readerFragment = story3ReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        final boolean booleanValue = ((Boolean) obj).booleanValue();
        BaseBinder bottomBarBinder = this.readerFragment.bottomBarBinder;
        ViewBinding viewBinding = bottomBarBinder.getBinding();
        // A null binding means the bottom bar layout is not bound yet, so the value is skipped.
        if (viewBinding != null) {
            ((IncludeStory3ReaderBottomBarBinding) viewBinding).markView.setSelected(booleanValue);
        }
        return Unit.INSTANCE;
    }
}
