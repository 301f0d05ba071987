/*
 * Reads one field of an object from JSON through a JsonDeserializer that is looked up from the
 * parser config on first use. When the caller's type is parameterized, the field's declared type
 * is resolved against it, and a deserializer for the resolved type replaces the cached one. The
 * value read is then deferred as a pending entry when the context is in mode 1. Otherwise it goes
 * into the values map when dest is null, or is set on dest.
 */
package app.media2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class ObjectFieldDeserializer extends FieldDeserializer {
    public JsonDeserializer fieldDeserializer;

    public ObjectFieldDeserializer(Class<?> paramClass, FieldInfo paramFieldInfo) {
        super(paramClass, paramFieldInfo);
    }

    @Override
    public final void readField(ParseContext parseContext, Object dest, Type type, Map<String, Object> values) {
        // The lookup result is cached in the field, which getDeserializer below also fills.
        if (this.fieldDeserializer == null) {
            ParserConfig config = parseContext.config;
            FieldInfo fieldInfo = this.fieldInfo;
            this.fieldDeserializer = config.getDeserializer(fieldInfo.fieldClass, fieldInfo.fieldType);
        }
        Type clazz = this.fieldInfo.fieldType;
        boolean parameterized = type instanceof ParameterizedType;
        if (parameterized) {
            ParseState state = parseContext.state;
            if (state != null) {
                state.type = type;
            }
            clazz = FieldInfo.resolveType(this.ownerClass, type, clazz);
            // The deserializer for the resolved type overwrites the cached field, and later calls
            // reuse it.
            this.fieldDeserializer = parseContext.config.getDeserializer(clazz);
        }
        if ((clazz instanceof ParameterizedType) && parameterized) {
            ParameterizedType parameterizedType2 = (ParameterizedType) clazz;
            ParameterizedType parameterizedType1 = (ParameterizedType) type;
            Type[] typeArguments = parameterizedType2.getActualTypeArguments();
            Type rawType = parameterizedType1.getRawType();
            // When TypeHelper.matchesArguments accepts the resolved arguments against the raw
            // type's parameters and the actual arguments, a ResolvedType is built from them with
            // the same owner and raw type.
            if (rawType instanceof Class && TypeHelper.matchesArguments(typeArguments, ((Class) rawType).getTypeParameters(), parameterizedType1.getActualTypeArguments())) {
                clazz = new ResolvedType(typeArguments, parameterizedType2.getOwnerType(), parameterizedType2.getRawType());
            }
        }
        FieldInfo fieldInfo = this.fieldInfo;
        String format = fieldInfo.format;
        Object value;
        // A field format is used only together with a RefDeserializer, which then reads through
        // deserializeRef.
        if (format != null && (this.fieldDeserializer instanceof RefDeserializer)) {
            value = RefDeserializer.deserializeRef(parseContext, clazz, format);
        } else {
            value = this.fieldDeserializer.fromJson(parseContext, clazz, fieldInfo.name);
        }
        // In mode 1 the value read is not stored; a pending entry holding this deserializer and
        // the current state is pushed, and the mode is set back to 0.
        if (parseContext.mode == 1) {
            ParseContext.Pending pending = parseContext.pushPending();
            pending.deserializer = this;
            pending.state = parseContext.state;
            parseContext.mode = 0;
            return;
        }
        if (dest == null) {
            values.put(this.fieldInfo.name, value);
            return;
        }
        if (value == null) {
            // Null is not assigned to these primitive fields.
            Class fieldClass = this.fieldInfo.fieldClass;
            // Only byte, short, float and double are skipped; for any other field type, int
            // included, null still goes to setValue.
            if (fieldClass == byte.class || fieldClass == short.class || fieldClass == float.class || fieldClass == double.class) {
                return;
            }
        }
        setValue(dest, value);
    }

    public final JsonDeserializer getDeserializer(ParserConfig paramParserConfig) {
        if (this.fieldDeserializer == null) {
            FieldInfo fieldInfo = this.fieldInfo;
            this.fieldDeserializer = paramParserConfig.getDeserializer(fieldInfo.fieldClass, fieldInfo.fieldType);
        }
        return this.fieldDeserializer;
    }
}
