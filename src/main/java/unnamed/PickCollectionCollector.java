/*
 * Stores each collection emitted by the flow on the detail fragment, then binds it to the
 * fragment's views.
 */
package unnamed;

import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PickCollectionCollector implements FlowCollector {
    public final PickCollectionDetailFragment fragment;

    public PickCollectionCollector(PickCollectionDetailFragment pickCollectionDetailFragment) {
        this.fragment = pickCollectionDetailFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CollectionBean collectionBean = (CollectionBean) obj;
        PickCollectionDetailFragment pickCollectionDetailFragment = this.fragment;
        // The bean is stored first and then bound, so the fragment's field already holds the same
        // bean while binding runs.
        pickCollectionDetailFragment.setCollection(collectionBean);
        pickCollectionDetailFragment.bindCollection(collectionBean);
        return Unit.INSTANCE;
    }
}
