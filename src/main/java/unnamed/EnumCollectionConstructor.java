/*
 * Gson object constructor that makes an empty EnumMap (kind 0) or an empty EnumSet (any other
 * kind) for a declared type. The enum class comes from the type's first type argument.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionConstructor implements ObjectConstructor {
    public final byte kind;
    public final Type type;

    public EnumCollectionConstructor(Type type, byte b) {
        this.kind = b;
        this.type = type;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Both branches follow the same checks. Only the collection built and the error text
        // differ.
        switch (this.kind) {
            case 0:
                Type type = this.type;
                if (type instanceof ParameterizedType) {
                    // Example: for EnumMap<Color, String> the first argument is Color.class, so
                    // this returns new EnumMap(Color.class).
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return new EnumMap((Class) type2);
                    }
                    // Reached when the first argument is not a plain Class, such as a wildcard or
                    // a type variable.
                    throw new JsonIOException(MiscUtils.appendTypeToString("Invalid EnumMap type: ", type));
                }
                // A raw EnumMap, with no type arguments, ends here.
                throw new JsonIOException(MiscUtils.appendTypeToString("Invalid EnumMap type: ", type));
            default:
                Type type3 = this.type;
                if (type3 instanceof ParameterizedType) {
                    Type type4 = ((ParameterizedType) type3).getActualTypeArguments()[0];
                    if (type4 instanceof Class) {
                        // noneOf gives an empty set typed to the enum class.
                        return EnumSet.noneOf((Class) type4);
                    }
                    throw new JsonIOException(MiscUtils.appendTypeToString("Invalid EnumSet type: ", type3));
                }
                throw new JsonIOException(MiscUtils.appendTypeToString("Invalid EnumSet type: ", type3));
        }
    }
}
