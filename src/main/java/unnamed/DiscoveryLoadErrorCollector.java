/*
 * Collects paging load errors for the discovery gallery and hands each error's throwable to the
 * shared ApiErrorHandler. A DiscoveryGalleryAction of kind 1 on the same fragment goes with it as
 * the second argument.
 */
package unnamed;

import androidx.paging.LoadState;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DiscoveryLoadErrorCollector implements FlowCollector {
    public final Discovery3Fragment fragment;

    public DiscoveryLoadErrorCollector(Discovery3Fragment discovery3Fragment) {
        this.fragment = discovery3Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Only LoadState.Error values may be emitted into this collector; any other value fails
        // the cast.
        LoadState.Error error = (LoadState.Error) obj;
        ApiErrorHandler.instance.handleError(error.getError(), new DiscoveryGalleryAction(fragment, (byte) 1));
        return Unit.INSTANCE;
    }
}
