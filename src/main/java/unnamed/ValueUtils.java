/*
 * Helpers for loosely typed values: defaults for numeric and boolean types, an optional cast to
 * Function, and a type-checked read with a fallback.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class ValueUtils {

  /**
   * Boxed and primitive classes are treated alike, so int.class and Integer.class both give 0. Any
   * other class, such as Short or Character, gives null.
   */
  public static Object getDefaultValue(Class cls) {
    if (cls == Boolean.class || cls == Boolean.TYPE) {
      return Boolean.FALSE;
    }
    if (cls == Integer.class || cls == Integer.TYPE) {
      return 0;
    }
    if (cls == Long.class || cls == Long.TYPE) {
      return 0L;
    }
    if (cls == Float.class || cls == Float.TYPE) {
      return 0.0f;
    }
    if (cls == Double.class || cls == Double.TYPE) {
      return 0.0;
    }
    return null;
  }

  public static Function asFunction(Object obj) {
    // Returns null instead of throwing when obj is not a Function.
    return obj instanceof Function ? (Function) obj : null;
  }

  /**
   * Unwraps a ValueGetter first, then returns defaultValue when the value is not of type cls,
   * including null.
   */
  public static Object getValueOrDefault(Object value, Class cls, Object defaultValue) {
    if (value instanceof ValueSet.ValueGetter) {
      value = ((ValueSet.ValueGetter) value).get();
    }

    // isInstance is false for null and for every primitive class, so passing int.class always
    // returns defaultValue.
    return cls.isInstance(value) ? value : defaultValue;
  }
}
