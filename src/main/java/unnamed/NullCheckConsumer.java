/*
 * Throws NullPointerException for a null value and otherwise does nothing.
 */
package unnamed;

import java.util.function.Consumer;

public final class NullCheckConsumer implements Consumer<Object> {

    @Override
    public final void accept(Object value) {
        value.getClass();
    }
}
