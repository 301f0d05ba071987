package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base for type tokens made as anonymous subclasses: capture gives the first type argument written
 * on the subclass's generic superclass.
 */
public abstract class TypeCapture<T> {

    public final Type capture() {
        Type superclass = getClass().getGenericSuperclass();
        Preconditions2.checkArgument(superclass, "%s isn't parameterized", superclass instanceof ParameterizedType);
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
