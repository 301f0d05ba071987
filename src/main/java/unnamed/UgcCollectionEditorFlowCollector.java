/*
 * Refreshes the collection editor fragment's view on every value the flow emits. The value itself
 * is never read, so only the fact of an emission matters, and each emit returns Unit at once.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCollectionEditorFlowCollector implements FlowCollector {
    public final UgcCollectionEditorFragment fragment;

    public UgcCollectionEditorFlowCollector(UgcCollectionEditorFragment ugcCollectionEditorFragment) {
        this.fragment = ugcCollectionEditorFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
        this.fragment.refreshView();
        return Unit.INSTANCE;
    }
}
