/*
 * Flow collector for the reader fragment. On each Unit signal it redraws the view, but only when
 * the binding is marked dirty or the view model reports it is ready.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZalreViaReaderCollector implements FlowCollector {
  public final ZalreViaReaderFragment fragment;

  public ZalreViaReaderCollector(ZalreViaReaderFragment zalreViaReaderFragment) {
    this.fragment = zalreViaReaderFragment;
  }

  @Override // kotlinx.coroutines.flow.FlowCollector
  public final Object emit(Object obj, Continuation continuation) {
    Unit unit = (Unit) obj;
    ZalreViaReaderFragment zalreViaReaderFragment = this.fragment;
    // Either condition is enough. When both are false the signal is dropped, and no refresh runs
    // until the next one.
    if (zalreViaReaderFragment.getBinding().dirty || zalreViaReaderFragment.getViewModel().isReady()) {
      zalreViaReaderFragment.getBinding().refreshView();
    }
    return Unit.INSTANCE;
  }
}
