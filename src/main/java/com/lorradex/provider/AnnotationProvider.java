/*
 * Answers provider calls about a wrapped object by reading annotations through reflection.
 * applyFunction picks an action by an integer code. It can return the wrapped object, or the value
 * of its Description annotation when the requested type accepts a String. It can also return the
 * IntValue annotation's value from a Method passed in the value set. get reports a single true
 * flag under a fixed key.
 */
package com.lorradex.provider;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.lang.reflect.Method;

import unnamed.Description;
import unnamed.IntValue;
import unnamed.ProviderHost;

import com.lorradex.base.BaseProvider;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 519, 32})
public class AnnotationProvider extends BaseProvider {
    public ProviderHost host;

    public AnnotationProvider(Object target) {
        this.target = target;
    }
    private Object target;

    @Override
    public <T> T applyFunction(final int func0, ValueSet values, Class<T> func1) {
        final String value_string = values.stringValue(-8999920, "");
        final String value_annotation_value = values.stringValue(-8999921, "");
        final Throwable value_throwable = values.objectValue(-8999922, Throwable.class);

        switch (func0) {
            case -8999924:
                return target != null ? (T) target : null;
            case -8999923:
                if (target != null) {
                    String annotationValue = getAnnotationValue(target);
                    // An object with no Description annotation yields an empty string, which is
                    // still returned when func1 accepts a String. A func1 that does not accept a
                    // String gives null, and so does a null target, which falls through to the
                    // final return.
                    return func1.isInstance(annotationValue) ? func1.cast((T) annotationValue) : null;
                }
                break;
            case -8999909:
                // A Method without IntValue leaves annotationValue null, and isInstance of null is
                // false, so null is returned.
                IntValue intValue = values.objectValue(-8999925, Method.class).getAnnotation(IntValue.class);
                Integer annotationValue = intValue == null ? null : intValue.value();
                return func1.isInstance(annotationValue) ? func1.cast((T) annotationValue) : null;
        }
        return null;
    }

    private static String getAnnotationValue(Object target) {
        if (target == null) return "";

        Description annotation;
        if (target instanceof Class) {
            annotation = ((Class<?>)target).getAnnotation(Description.class);
        } else {
            annotation = target.getClass().getAnnotation(Description.class);
        }

        return annotation == null ? "" : annotation.value();
    }

    // Unlike getAnnotationValue, this checks only the runtime class, so a Class passed in is
    // tested as java.lang.Class itself. Any exception reads as false.
    public static boolean isAnnotated(Object target) {
        try {
            return target != null && target.getClass().getAnnotation(Description.class) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public SparseArray<Object> get() {
        return new SparseArray<Object>(1){
            {
                put(-99999978, true);
            }
        };
    }
}
