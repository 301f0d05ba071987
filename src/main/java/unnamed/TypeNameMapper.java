/*
 * Maps a Class to its getTypeName() string; any other input throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final /* synthetic */ class TypeNameMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Class) obj).getTypeName();
    }
}
