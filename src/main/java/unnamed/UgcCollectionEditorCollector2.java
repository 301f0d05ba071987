/*
 * Flow collector that treats each emission as a bare signal and asks the collection editor
 * fragment to refresh its collection. The value carries no data; each emission triggers exactly
 * one refresh.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCollectionEditorCollector2 implements FlowCollector {

    public final UgcCollectionEditorFragment fragment;

    @ Override
    public final Object emit(Object object, Continuation continuation) {

        // The cast throws ClassCastException if the flow emits a value that is not Unit or null.
        Unit unit = (Unit) object;
        UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
        this.fragment.refreshCollection();
        return  Unit.INSTANCE;
    }

    public UgcCollectionEditorCollector2(UgcCollectionEditorFragment ugcCollectionEditorFragment) {

        this.fragment = ugcCollectionEditorFragment;
    }
}
