/*
 * Keeps one static copy-on-write observer list shared by every instance of this class.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverRegistry extends ObserverBase {

    public static final CopyOnWriteArrayList observers = new CopyOnWriteArrayList<>();

}
