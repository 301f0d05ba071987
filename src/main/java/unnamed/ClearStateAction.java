/*
 * Worker step that sets the shared UserAgentProvider's uid and userAgent to null, then calls
 * getUserAgent on it and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearStateAction implements Worker {
    @Override
    public final Object execute(Continuation continuation) {
        UserAgentProvider provider = UserAgentProvider.Companion.getInstance();
        provider.uid = null;
        provider.userAgent = null;
        provider.getUserAgent();
        return Unit.INSTANCE;
    }
}
