/*
 * Transformation that returns the resource it is given unchanged and reports an empty id; the
 * single shared instance is handed out for any type through an unchecked cast.
 */
package app.media2;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource2<T> transform(Resource2<T> paramResource, int paramInt1, int paramInt2) {
        return paramResource;
    }
}
