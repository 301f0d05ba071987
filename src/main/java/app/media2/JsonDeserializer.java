/*
 * Converts a JsonSource into an object of the given reflected type.
 */
package app.media2;

import java.lang.reflect.Type;

public interface JsonDeserializer
{
	<T> T fromJson(JsonSource paramJsonSource, Type paramType, Object paramObject);
}
