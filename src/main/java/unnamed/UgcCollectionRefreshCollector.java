/*
 * Flow collector that makes the collection editor fragment refresh each time the flow sends a
 * Unit. It returns at once without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcCollectionRefreshCollector implements FlowCollector {
  public final UgcCollectionEditorFragment fragment;

  public UgcCollectionRefreshCollector(UgcCollectionEditorFragment ugcCollectionEditorFragment) {
    this.fragment = ugcCollectionEditorFragment;
  }

  @Override // kotlinx.coroutines.flow.FlowCollector
  public final Object emit(Object obj, Continuation continuation) {
    // The cast checks that the flow sends Unit; any other value throws ClassCastException.
    Unit unit = (Unit) obj;
    UgcCollectionEditorFragment.Companion companion = UgcCollectionEditorFragment.Companion;
    this.fragment.refresh();
    return Unit.INSTANCE;
  }
}
