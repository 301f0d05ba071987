/*
 * Flow collector for the home screen. Each new-message event received asks the fragment's
 * notification count view model to fetch counts again. It returns Unit.INSTANCE straight away
 * without suspending.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws2.WsEvent;
import com.velvoto.crucio.feature.home.HomeFragment;
import com.velvoto.crucio.feature.home.NotifyCountViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HomeNotifyCollector implements FlowCollector {
  public final HomeFragment fragment;

  public HomeNotifyCollector(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }

  @Override // kotlinx.coroutines.flow.FlowCollector
  public final Object emit(Object obj, Continuation continuation) {
    // The cast makes any other event type throw ClassCastException. The message itself is not used
    // beyond this check.
    WsEvent.MessageThreadEvent.NewMessage newMessage = (WsEvent.MessageThreadEvent.NewMessage) obj;
    this.fragment.getNotifyCountViewModel$crucio().fetchNotifyCounts();
    return Unit.INSTANCE;
  }
}
