/*
 * Supplies EventHandlerInterface defaults: onCompleted ignores its context, and getExtras returns
 * null whatever context or index it gets.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractEventHandler implements EventHandlerInterface {
    public AbstractEventHandler() {
    }

    @Override
    public void onCompleted(EventContext eventContext) {
    }

    @Override
    public Map getExtras(EventContext eventContext, int i) {
        return null;
    }
}
