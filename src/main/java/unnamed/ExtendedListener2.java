/*
 * Adds no members to BaseListener; it only names a listener type that extends it.
 */
package unnamed;

import com.lorradex.listener.BaseListener;

public interface ExtendedListener2 extends BaseListener {
}
