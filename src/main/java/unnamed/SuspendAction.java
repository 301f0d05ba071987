/*
 * Single action run with a Kotlin Continuation, returning its result as Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(Continuation continuation);
}
