/*
 * Collects Unit signals from a flow and answers each one by calling checkChapterAssist on the held
 * UgcCollectionEditorFragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCollectionEditorCollector implements FlowCollector {
    public final UgcCollectionEditorFragment fragment;

    public UgcCollectionEditorCollector(UgcCollectionEditorFragment ugcCollectionEditorFragment) {
        this.fragment = ugcCollectionEditorFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
        this.fragment.checkChapterAssist();
        return Unit.INSTANCE;
    }
}
