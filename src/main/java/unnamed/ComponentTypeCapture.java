/*
 * Visits a reflected Type and stores its component type in the AtomicReference given at
 * construction. A Class stores getComponentType. A generic array type stores its generic component
 * type. Type variables and wildcards store the result of Types.f applied to their bounds or upper
 * bounds.
 */
package unnamed;

import com.google.common.reflect.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.concurrent.atomic.AtomicReference;

public class ComponentTypeCapture extends TypeVisitorBase {
    public final AtomicReference<Type> componentType;

    public ComponentTypeCapture(AtomicReference atomicReference) {
        this.componentType = atomicReference;
    }

    @Override // unnamed.TypeVisitorBase
    public final void visitClass(Class cls) {
        // Stores null when cls is not an array class, and this overwrites any earlier value in the
        // reference.
        this.componentType.set(cls.getComponentType());
    }

    @Override // unnamed.TypeVisitorBase
    public final void visitGenericArrayType(GenericArrayType genericArrayType) {
        this.componentType.set(genericArrayType.getGenericComponentType());
    }

    @Override // unnamed.TypeVisitorBase
    public final void visitTypeVariable(TypeVariable typeVariable) {
        this.componentType.set(Types.f(typeVariable.getBounds()));
    }

    @Override // unnamed.TypeVisitorBase
    public final void visitWildcardType(WildcardType wildcardType) {
        this.componentType.set(Types.f(wildcardType.getUpperBounds()));
    }
}
