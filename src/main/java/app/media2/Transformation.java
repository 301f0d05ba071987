package app.media2;

/**
 * Turns a resource into a transformed one of the same type. The id names the transformation, so
 * results can be cached under it.
 */
public interface Transformation<T> {
    Resource2<T> transform(Resource2<T> resource, int outWidth, int outHeight);

    String getId();
}
