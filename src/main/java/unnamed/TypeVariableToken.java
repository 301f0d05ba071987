/*
 * Takes the type returned by capture() and requires it to be a type variable. equals, hashCode and
 * toString all delegate to that type variable.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public abstract class TypeVariableToken extends TypeCapture {
    public final TypeVariable typeVariable;

    public TypeVariableToken() {
        Type captureType = capture();
        // The instanceof result is passed to the check. If the check does not throw, the cast
        // below still throws ClassCastException for any other kind of type.
        Preconditions2.checkArgument(captureType, "%s should be a type variable.", captureType instanceof TypeVariable);
        this.typeVariable = (TypeVariable) captureType;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality ignores the concrete subclass, so two tokens from different subclasses that
        // capture the same variable are equal.
        if (obj instanceof TypeVariableToken) {
            return this.typeVariable.equals(((TypeVariableToken) obj).typeVariable);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.typeVariable.hashCode();
    }

    @Override
    public final String toString() {
        return this.typeVariable.toString();
    }
}
