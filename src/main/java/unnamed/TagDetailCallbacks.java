/*
 * Supplies two Function1 handlers, one for item clicks and one for binding.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface TagDetailCallbacks {
    Function1 getItemClickHandler();

    Function1 getBindingHandler();
}
