/*
 * Declares operations that create an EventContext, set its listener, read its extras and release
 * it.
 */
package unnamed;

import java.util.Map;

public interface EventHandlerInterface {

    void release(EventContext mEventContext);

    EventContext createRequest(Consumer2 consumer, ProducerContext producer);

    void setListener(EventContext eventContext, NetworkFetchProducer bridge);
    Map getExtras(EventContext extras, int tanId);
}
