/*
 * ResourceEncoder narrowed to Resource2 values wrapping T.
 */
package app.media2;

public interface ResourceTransform<T> extends ResourceEncoder<Resource2<T>>
{
}
