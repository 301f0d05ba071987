/*
 * Reacts to each flow emission by asking the collection editor fragment to refresh. The emitted
 * value itself is ignored, and the collector returns Unit so the suspend call completes at once.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectionEditorCollector implements FlowCollector {
    public final UgcCollectionEditorFragment fragment;

    public CollectionEditorCollector(UgcCollectionEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        Unit result;

        UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
        fragment.refresh();

        result = Unit.INSTANCE;
        return result;
    }
}
